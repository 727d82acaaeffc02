package com.torronix.scan.agent.common.http;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.common.http.request.Proxy;

import java.time.Duration;
import java.util.List;

/**
 * How to reach the server: its address, the proxies to go through and the transport settings.
 */
public final class ConnectionSpec {

    public final ConnectionMode mode;
    public final ConnectionMode serverAddress;
    public final ConnectionMode urls;
    public final List<Proxy> proxies;
    public final boolean allowUntrustedServer;
    public final boolean keepAlive;
    @Nullable
    public final String accessKey;
    // The plugin publishes to the server it is configured with; there is no public service here.
    public final boolean publicService = false;
    public final Duration readTimeout = Duration.ofSeconds(5);
    public final int retries = 2;

    public ConnectionSpec(ConnectionMode mode, List<Proxy> proxies, boolean allowUntrustedServer, boolean keepAlive, @Nullable String accessKey) {
        this.mode = mode;
        this.serverAddress = mode;
        this.urls = mode;
        this.proxies = proxies;
        this.allowUntrustedServer = allowUntrustedServer;
        this.keepAlive = keepAlive;
        this.accessKey = accessKey;
    }
}
