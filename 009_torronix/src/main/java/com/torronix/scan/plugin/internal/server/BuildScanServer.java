/*
 * Mutable holder of the configured server address, proxies and allowUntrusted flag, which it turns
 * into a ResolvedServer on demand. The address and flag live in a ServerSettings instance, while
 * the proxy list and default address are kept here.
 */
package com.torronix.scan.plugin.internal.server;

import com.torronix.scan.agent.common.http.request.Proxy;
import com.torronix.scan.plugin.internal.meta.DefaultServerUrl;

import java.util.ArrayList;
import java.util.List;

public final class BuildScanServer {

    private final ServerSettings settings;
    /**
     * Passed to each ResolvedServer by reference, so proxies added later also appear in servers
     * resolved earlier.
     */
    private final List<Proxy> proxies = new ArrayList<Proxy>();
    private final String defaultServer;

    public BuildScanServer() {
        this(new DefaultServerSettings());
    }

    public BuildScanServer(ServerSettings settings) {
        this(DefaultServerUrl.get(), settings);
    }

    public BuildScanServer(String defaultServer, ServerSettings settings) {
        this.defaultServer = defaultServer;
        this.settings = settings;
    }

    public String getServer() {
        return settings.getServer();
    }

    public void setServer(String server) {
        settings.setServer(server);
    }

    public void addProxy(Proxy proxy) {
        proxies.add(proxy);
    }

    public boolean isAllowUntrusted() {
        return settings.isAllowUntrusted();
    }

    public void setAllowUntrusted(boolean allowUntrusted) {
        settings.setAllowUntrusted(allowUntrusted);
    }

    public ResolvedServer toResolvedServer() {
        // A new ResolvedServer is built on every call, rereading the current settings.
        return new ResolvedServer(settings.getServer(), defaultServer, proxies, settings.isAllowUntrusted());
    }

}
