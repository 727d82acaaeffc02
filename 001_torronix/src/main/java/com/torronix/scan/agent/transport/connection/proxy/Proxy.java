package com.torronix.scan.agent.transport.connection.proxy;

import java.util.List;

/**
 * A proxy for the URLs of one scheme (http or https), and the hosts reached without it.
 */
public final class Proxy {

    public final String scheme;

    public final String host;

    public final int port;

    public final List<String> nonProxyHosts;

    public Proxy(String scheme, String host, int port, List<String> nonProxyHosts) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.nonProxyHosts = nonProxyHosts;
    }
}
