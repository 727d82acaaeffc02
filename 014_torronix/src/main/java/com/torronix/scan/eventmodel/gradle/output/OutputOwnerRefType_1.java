/*
 * Enum of output owner kinds: TASK since plugin version 1.13, and PLANNED_TRANSFORM_STEP added in
 * 3.13.
 */
package com.torronix.scan.eventmodel.gradle.output;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "1.13")
public enum OutputOwnerRefType_1 {
    @PluginVersion(since = "1.13") TASK,
    @PluginVersion(since = "3.13") PLANNED_TRANSFORM_STEP
}
