package com.torronix.scan.agent.common.http;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

/**
 * The address of the server a connection goes to, kept as the text it was given in.
 */
public final class ConnectionMode {

    public final String hostname;
    private final URI address;

    private ConnectionMode(URI address) {
        this.address = address;
        this.hostname = address.getHost();
    }

    public static ConnectionMode parse(String address) {
        return new ConnectionMode(URI.create(address));
    }

    /**
     * The URL of a path under the server address, e.g. ("scans/publish", "gradle", "3.6", "token").
     */
    public URL buildUrl(String... segments) {
        String base = asString();
        StringBuilder url = new StringBuilder(base.endsWith("/") ? base.substring(0, base.length() - 1) : base);
        for (String segment : segments) {
            url.append('/').append(segment);
        }
        try {
            return new URL(url.toString());
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Invalid server address: " + base, e);
        }
    }

    public String asString() {
        return address.toString();
    }

    @Override
    public String toString() {
        return asString();
    }
}
