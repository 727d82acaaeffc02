/*
 * Keeps the settings in plain fields: server starts null and allowUntrusted false, and each setter
 * replaces the value. Nothing here assigns accessKey, so getAccessKey returns null.
 */
package com.torronix.scan.plugin.internal.settings;

import com.torronix.nullability.Nullable;

public final class DefaultSettings implements SettingsStore {
    private String server;
    private boolean allowUntrusted;
    private String accessKey;

    @Nullable
    @Override
    public String getServer() {
        return server;
    }

    @Override
    public void setServer(@Nullable String server) {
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

    @Nullable
    @Override
    public String getAccessKey() {
        return accessKey;
    }
}
