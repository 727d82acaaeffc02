/*
 * Three owner reference kinds, PLUGIN, SCRIPT and TASK, with no fields or methods.
 */
package com.torronix.scan.eventmodel.gradle.deprecation;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "1.16")
public enum DeprecatedUsageOwnerRefType_1 {
    PLUGIN,
    SCRIPT,
    TASK;
}
