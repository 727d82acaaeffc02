/*
 * Pairs a plugin class with a display name. The bootstrap uses the class as the logger category
 * for unsupported warnings.
 */
package com.torronix.scan.plugin.internal;

import org.gradle.api.Plugin;

public final class PluginFacade {

    public final Class<? extends Plugin<?>> pluginClass;
    public final String displayName;

    public PluginFacade(Class<? extends Plugin<?>> pluginClass, String displayName) {
        this.pluginClass = pluginClass;
        this.displayName = displayName;
    }

}
