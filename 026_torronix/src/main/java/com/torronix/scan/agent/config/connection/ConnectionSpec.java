package com.torronix.scan.agent.config.connection;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.config.connection.proxy.ProxySpec;

import java.net.URL;
import java.util.List;

/**
 * The finalized connection settings: the server, the proxies to use and the trust and key to use.
 */
public final class ConnectionSpec {

    public final ServerAddress serverAddress;
    public final List<ProxySpec> proxies;
    public final boolean verifyServerCertificate;
    public final URL url;
    @Nullable
    public final String accessKey;

    public ConnectionSpec(ServerAddress serverAddress, List<ProxySpec> proxies, boolean verifyServerCertificate, URL url, @Nullable String accessKey) {
        this.serverAddress = serverAddress;
        this.proxies = proxies;
        this.verifyServerCertificate = verifyServerCertificate;
        this.url = url;
        this.accessKey = accessKey;
    }
}
