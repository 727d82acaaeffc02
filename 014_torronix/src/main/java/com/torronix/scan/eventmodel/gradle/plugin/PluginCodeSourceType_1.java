/*
 * A five-constant enum, GRADLE_DISTRIBUTION through UNKNOWN, with every constant annotated as
 * present since plugin version 1.0.
 */
package com.torronix.scan.eventmodel.gradle.plugin;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "1.0")
public enum PluginCodeSourceType_1 {
    @PluginVersion(since = "1.0") GRADLE_DISTRIBUTION,
    @PluginVersion(since = "1.0") DEPENDENCY_CACHE,
    @PluginVersion(since = "1.0") BUILD_SCRIPT,
    @PluginVersion(since = "1.0") BUILD_SRC,
    @PluginVersion(since = "1.0") UNKNOWN
}
