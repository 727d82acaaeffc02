/*
 * Enum of outcomes for one transform execution, all added in plugin version 3.16; unlike
 * TransformOutcome_1 it has no identity-cache outcome.
 */
package com.torronix.scan.eventmodel.gradle.artifacttransforms;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "3.16")
public enum TransformExecutionOutcome_1 {
    @PluginVersion(since = "3.16")
    FAILED,

    @PluginVersion(since = "3.16")
    SUCCESS,

    @PluginVersion(since = "3.16")
    FROM_CACHE,

    @PluginVersion(since = "3.16")
    UP_TO_DATE,

    @PluginVersion(since = "3.16")
    AVOIDED_FOR_UNKNOWN_REASON,
}
