package com.torronix.scan.agent.transport.connection;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A server to connect to, by its URL.
 */
public final class Server {

    public final URI uri;

    private Server(URI uri) {
        this.uri = uri;
    }

    /**
     * Throws IllegalArgumentException, its message starting with the given text, for a value that
     * is not a URL with a host.
     */
    public static Server of(String errorPrefix, String url) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(errorPrefix + ": '" + url + "'", e);
        }
        if (uri.getHost() == null) {
            throw new IllegalArgumentException(errorPrefix + ": '" + url + "'");
        }
        return new Server(uri);
    }

    public boolean isHttps() {
        return "https".equalsIgnoreCase(uri.getScheme());
    }

    public String host() {
        return uri.getHost();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
