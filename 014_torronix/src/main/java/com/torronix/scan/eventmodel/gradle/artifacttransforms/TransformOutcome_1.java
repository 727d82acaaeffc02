/*
 * Enum of outcomes for a transform, all added in plugin version 3.14, with FROM_IDENTITY_CACHE
 * alongside FROM_CACHE and UP_TO_DATE.
 */
package com.torronix.scan.eventmodel.gradle.artifacttransforms;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "3.14")
public enum TransformOutcome_1 {
    @PluginVersion(since = "3.14")
    FAILED,

    @PluginVersion(since = "3.14")
    SUCCESS,

    @PluginVersion(since = "3.14")
    FROM_IDENTITY_CACHE,

    @PluginVersion(since = "3.14")
    FROM_CACHE,

    @PluginVersion(since = "3.14")
    UP_TO_DATE,

    @PluginVersion(since = "3.14")
    AVOIDED_FOR_UNKNOWN_REASON;
}
