package com.torronix.scan.plugin.internal;

import org.gradle.api.Plugin;

/**
 * The applied plugin, the older plugin it stands in for (class and id) and its name for messages.
 */
public final class PluginIdentity {

    public final Class<? extends Plugin<?>> pluginClass;
    public final Class<? extends Plugin<?>> alternatePluginClass;
    public final String alternatePluginId;
    public final String pluginName;

    public PluginIdentity(Class<? extends Plugin<?>> pluginClass, Class<? extends Plugin<?>> alternatePluginClass, String alternatePluginId, String pluginName) {
        this.pluginClass = pluginClass;
        this.alternatePluginClass = alternatePluginClass;
        this.alternatePluginId = alternatePluginId;
        this.pluginName = pluginName;
    }
}
