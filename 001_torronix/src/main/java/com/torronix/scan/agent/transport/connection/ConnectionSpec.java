package com.torronix.scan.agent.transport.connection;

import com.torronix.scan.agent.transport.connection.proxy.Proxy;

import java.util.List;

/**
 * Everything needed to connect to the server, fixed once the connection settings are finalized.
 * The access key and project id are null when not given.
 */
public final class ConnectionSpec {

    public final Server server;

    public final List<Proxy> proxies;

    public final boolean requireTrustedServer;

    public final boolean https;

    public final String accessKey;

    public final String projectId;

    public ConnectionSpec(Server server, List<Proxy> proxies, boolean requireTrustedServer, boolean https, String accessKey, String projectId) {
        this.server = server;
        this.proxies = proxies;
        this.requireTrustedServer = requireTrustedServer;
        this.https = https;
        this.accessKey = accessKey;
        this.projectId = projectId;
    }
}
