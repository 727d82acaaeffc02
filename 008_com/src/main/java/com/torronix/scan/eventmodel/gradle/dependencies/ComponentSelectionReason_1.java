/*
 * Enumerates the reasons a component was selected during dependency resolution. The last three
 * constants carry a later since value than the first three.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "1.0")
public enum ComponentSelectionReason_1 {

    @PluginVersion(since = "1.0")
    FORCED,

    @PluginVersion(since = "1.0")
    CONFLICT_RESOLUTION,

    @PluginVersion(since = "1.0")
    SELECTED_BY_RULE,

    @PluginVersion(since = "1.12")
    COMPOSITE_SUBSTITUTION,

    @PluginVersion(since = "1.12")
    CONSTRAINT,

    @PluginVersion(since = "1.12")
    UNKNOWN

}
