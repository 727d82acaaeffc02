package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

/**
 * Why a component was selected in the component tree (e.g. dependency graph)
 */
@PluginVersion(since = "1.0")
public enum ComponentSelectionReason_1 {
    @PluginVersion(since = "1.0") FORCED,
    @PluginVersion(since = "1.0") CONFLICT_RESOLUTION,
    @PluginVersion(since = "1.0") SELECTED_BY_RULE,
    /**
     * These three arrived in plugin 1.12, so data from earlier plugins only uses the first three.
     */
    @PluginVersion(since = "1.12") COMPOSITE_SUBSTITUTION,
    @PluginVersion(since = "1.12") CONSTRAINT,
    @PluginVersion(since = "1.12") UNKNOWN,
}
