/*
 * Fixed set of three owner kinds that a reference can name: plugin, script or task.
 */
package com.torronix.scan.eventmodel.gradle.deprecation;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "1.16")
public enum DeprecatedUsageOwnerRefType_1 {
    PLUGIN, SCRIPT, TASK
}
