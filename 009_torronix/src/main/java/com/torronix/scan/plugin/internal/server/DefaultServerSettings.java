/*
 * In-memory ServerSettings. The server starts as null and allowUntrusted as false, and each setter
 * replaces the stored value without checks.
 */
package com.torronix.scan.plugin.internal.server;

public final class DefaultServerSettings implements ServerSettings {

    private String server;
    private boolean allowUntrusted;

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

}
