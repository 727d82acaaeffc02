/*
 * Holds one of two outcomes of plugin check-in: a message explaining why the plugin is
 * unsupported, or a provider of its services. Each factory method sets exactly one field and
 * leaves the other null.
 */
package com.torronix.scan.plugin.internal.checkin;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.service.PluginServiceProvider;

public final class PluginCheckInResult {
    @Nullable
    private final String unsupportedMessage;
    @Nullable
    private final PluginServiceProvider pluginServiceRef;

    public static PluginCheckInResult unsupported(String msg) {
        return new PluginCheckInResult(msg, null);
    }

    public static PluginCheckInResult withServiceRef(PluginServiceProvider pluginServiceRef) {
        return new PluginCheckInResult(null, pluginServiceRef);
    }

    private PluginCheckInResult(@Nullable String unsupportedMessage, @Nullable PluginServiceProvider pluginServiceRef) {
        this.unsupportedMessage = unsupportedMessage;
        this.pluginServiceRef = pluginServiceRef;
    }

    @Nullable
    public String getUnsupportedMessage() {
        return unsupportedMessage;
    }

    /**
     * Callers must first check getUnsupportedMessage. On an unsupported result this throws
     * IllegalStateException instead of returning null.
     */
    public PluginServiceProvider getPluginServiceRef() {
        if (pluginServiceRef == null) {
            throw new IllegalStateException();
        }
        return pluginServiceRef;
    }
}
