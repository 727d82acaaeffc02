/*
 * Serializable holder for a PluginServiceProvider that must be set before it is read.
 */
package com.torronix.scan.plugin.internal.service;

import java.io.Serializable;

public final class PluginServiceRef implements Serializable {

    private PluginServiceProvider pluginServiceRef;

    /**
     * Throws IllegalStateException until setPluginService has stored a non-null provider; storing
     * null makes it throw again.
     */
    public PluginServiceProvider getPluginService() {
        if (pluginServiceRef == null) {
            throw new IllegalStateException("pluginServiceRef has not been initialized");
        }
        return pluginServiceRef;
    }

    public void setPluginService(PluginServiceProvider pluginServiceRef) {
        this.pluginServiceRef = pluginServiceRef;
    }
}
