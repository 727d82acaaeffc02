/*
 * Collects connection settings for build scan publishing. The server address and the
 * untrusted-connection flag are read from and written through a SettingsStore, while proxies
 * accumulate locally. build() takes a snapshot of them, together with the default server and the
 * store's access key, and wraps it in a ServerResolution.
 */
package com.torronix.scan.plugin.internal.settings;

import com.torronix.scan.agent.connection.http.Proxy2;
import com.torronix.scan.plugin.internal.meta.DefaultServerUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds and exposes the settings that control connection behaviour.
 */
public final class ConnectionSettings {
    private final SettingsStore settings;
    /**
     * Proxies are appended in call order with no duplicate check and passed to every
     * ServerResolution that build() creates afterwards.
     */
    private final List<Proxy2> proxies = new ArrayList<Proxy2>();
    private final String defaultServer;

    public ConnectionSettings() {
        this(new DefaultSettings());
    }

    public ConnectionSettings(SettingsStore settings) {
        // The default server comes from DefaultServerUrl; the no-argument constructor pairs it
        // with a fresh in-memory DefaultSettings whose server is null.
        this(DefaultServerUrl.get(), settings);
    }

    public ConnectionSettings(String defaultServer, SettingsStore settings) {
        this.defaultServer = defaultServer;
        this.settings = settings;
    }

    public String getServer() {
        return settings.getServer();
    }

    public void setServer(String server) {
        settings.setServer(server);
    }

    public void addProxy(Proxy2 proxy) {
        proxies.add(proxy);
    }

    public boolean isAllowUntrusted() {
        return settings.isAllowUntrusted();
    }

    public void setAllowUntrusted(boolean allowUntrusted) {
        settings.setAllowUntrusted(allowUntrusted);
    }

    public ServerResolution build() {
        ServerResolution result = new ServerResolution(
            settings.getServer(),
            defaultServer,
            proxies,
            settings.isAllowUntrusted(),
            settings.getAccessKey()
        );

        return result;
    }
}
