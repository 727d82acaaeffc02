/*
 * Ten reference kinds for configuration events, each constant carrying the enum's own
 * PluginVersion tag.
 */
package com.torronix.scan.eventmodel.gradle.configuration;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "3.19")
public enum ConfigurationRefType_1 {

    @PluginVersion(since = "3.19") BUILD_SRC_BUILD,
    @PluginVersion(since = "3.19") CONFIGURATION_RESOLUTION,
    @PluginVersion(since = "3.19") EVALUATE_SETTINGS,
    @PluginVersion(since = "3.19") LIFECYCLE_LISTENER_EXECUTION,
    @PluginVersion(since = "3.19") PLUGIN_APPLICATION,
    @PluginVersion(since = "3.19") PROJECT_EVALUATION,
    @PluginVersion(since = "3.19") SCRIPT_APPLICATION,
    @PluginVersion(since = "3.19") TASK_GRAPH_CALCULATION,
    @PluginVersion(since = "3.19") TASK,
    /**
     * Declaration order fixes ordinal() and compareTo, so TASK and SCRIPT_COMPILATION sort after
     * the others rather than alphabetically; adding constants at the end keeps existing ordinals
     * unchanged.
     */
    @PluginVersion(since = "3.19") SCRIPT_COMPILATION
}
