/*
 * Holds the connection inputs for the server, fixed at construction. create reads the configured
 * URL and appends a trailing slash when one is missing. It then asks the ProxyFactory for a proxy
 * matching the request and that URL, and copies the request's offline flag and the server's
 * allow-untrusted flag.
 */
package com.torronix.maven.common.configuration;

import com.torronix.annotations.Nullable;
import com.torronix.maven.common.proxy.ProxyFactory;

import java.net.URI;
import java.util.Objects;

import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.settings.Proxy;

/**
 * Settings for connecting to the Develocity server.
 */
public class ConnectionSettings {

    private final boolean offline;
    @Nullable
    private final URI url;
    @Nullable
    private final Proxy proxy;
    private final boolean allowUntrusted;

    ConnectionSettings(boolean offline, @Nullable URI url, @Nullable Proxy proxy, boolean allowUntrustedServer) {
        this.offline = offline;
        this.url = url;
        this.proxy = proxy;
        this.allowUntrusted = allowUntrustedServer;
    }

    public static ConnectionSettings create(DevelocityConfiguration.Server server, MavenExecutionRequest request, ProxyFactory proxyFactory) {
        URI url = server.getUrl();
        if (url != null && !url.toString().endsWith("/")) {
            url = URI.create(url + "/");
        }

        // The proxy is looked up after normalizing, so the factory sees the slash-terminated URL,
        // or null when none is configured.
        Proxy proxy = proxyFactory.proxyFor(request, url);

        return new ConnectionSettings(
            request.isOffline(),
            url,
            proxy,
            server.isAllowUntrusted()
        );
    }

    public boolean isOffline() {
        return offline;
    }

    @Nullable
    public URI getUrl() {
        return url;
    }

    /**
     * Throws NullPointerException when no URL was configured; callers unsure of that should test
     * getUrl first.
     */
    public URI requireUrl() {
        return Objects.requireNonNull(url);
    }

    @Nullable
    public Proxy getProxy() {
        return proxy;
    }

    public boolean isAllowUntrusted() {
        return allowUntrusted;
    }

}
