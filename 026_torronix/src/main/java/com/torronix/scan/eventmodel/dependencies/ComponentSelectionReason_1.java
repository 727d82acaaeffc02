/*
 * Enumerates why a component was selected during dependency resolution; the first three values
 * date from plugin version 1.0 and the last three from 1.12.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.PluginVersion;

@PluginVersion("1.0")
public enum ComponentSelectionReason_1 {
    @PluginVersion("1.0")
    FORCED,
    @PluginVersion("1.0")
    CONFLICT_RESOLUTION,
    @PluginVersion("1.0")
    SELECTED_BY_RULE,
    @PluginVersion("1.12")
    COMPOSITE_SUBSTITUTION,
    @PluginVersion("1.12")
    CONSTRAINT,
    @PluginVersion("1.12")
    UNKNOWN;

}
