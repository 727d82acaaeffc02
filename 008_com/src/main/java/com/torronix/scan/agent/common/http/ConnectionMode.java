package com.torronix.scan.agent.common.http;

import java.net.URI;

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

    public String asString() {
        return address.toString();
    }

    @Override
    public String toString() {
        return asString();
    }
}
