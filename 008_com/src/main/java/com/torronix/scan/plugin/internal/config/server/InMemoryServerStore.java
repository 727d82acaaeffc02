/*
 * Mutable holder for server settings. Each value is stored in a field and returned unchanged, with
 * no validation and no persistence, so the values last only as long as the instance.
 */
package com.torronix.scan.plugin.internal.config.server;

import com.torronix.scan.plugin.internal.settings.server.ServerConfiguration;

/**
 * Server settings held in fields only.
 */
public final class InMemoryServerStore implements ServerConfiguration {

    private String server;
    /**
     * Starts as false until setAllowUntrusted is called; server and accessKey start as null.
     */
    private boolean allowUntrusted;
    private String accessKey;

    @Override
    public String getServer() {
        return server;
    }

    @Override
    public void setServer(String server) {
        this.server = server;
    }

    @Override
    public boolean isAllowUntrusted() {
        return allowUntrusted;
    }

    @Override
    public void setAllowUntrusted(boolean allowUntrusted) {
        this.allowUntrusted = allowUntrusted;
    }

    @Override
    public String getAccessKey() {
        return accessKey;
    }

    @Override
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
}
