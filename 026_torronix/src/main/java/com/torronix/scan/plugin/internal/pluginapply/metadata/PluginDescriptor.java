/*
 * Immutable plugin metadata placed into started events: the resolved id, an optional version, and
 * the code source type copied from the PluginClassSource it was built from.
 */
package com.torronix.scan.plugin.internal.pluginapply.metadata;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.plugin.PluginCodeSourceType_1;

public final class PluginDescriptor {

    public final String pluginId;

    @Nullable
    public final String pluginVersion;

    public final PluginCodeSourceType_1 codeSourceType;

    PluginDescriptor(String pluginId, @Nullable String pluginVersion, PluginClassSource codeSource) {
        this.pluginId = pluginId;
        this.pluginVersion = pluginVersion;
        this.codeSourceType = codeSource.codeSourceType;
    }
}
