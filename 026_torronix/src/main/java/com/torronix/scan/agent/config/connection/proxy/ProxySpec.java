package com.torronix.scan.agent.config.connection.proxy;

/**
 * An HTTP proxy for requests of one scheme (http or https).
 */
public final class ProxySpec {

    public final String scheme;
    public final String host;
    public final int port;

    public ProxySpec(String scheme, String host, int port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }
}
