/*
 * Immutable result of code source classification: the plugin class, its source type, and the file
 * path it came from, which is null when no file location was found.
 */
package com.torronix.scan.plugin.internal.pluginapply.metadata;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.plugin.PluginCodeSourceType_1;

final class PluginClassSource {

    final Class<?> pluginClass;
    final PluginCodeSourceType_1 codeSourceType;

    @Nullable
    final String codeSourcePath;

    PluginClassSource(Class<?> pluginClass, PluginCodeSourceType_1 codeSourceType, @Nullable String codeSourcePath) {
        this.pluginClass = pluginClass;
        this.codeSourceType = codeSourceType;
        this.codeSourcePath = codeSourcePath;
    }
}
