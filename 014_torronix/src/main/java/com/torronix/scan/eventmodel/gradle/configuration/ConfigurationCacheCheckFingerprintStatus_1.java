/*
 * Five outcomes of a configuration cache fingerprint check, each constant carrying the same
 * PluginVersion tag as the enum itself.
 */
package com.torronix.scan.eventmodel.gradle.configuration;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "3.18")
public enum ConfigurationCacheCheckFingerprintStatus_1 {
    @PluginVersion(since = "3.18") NOT_FOUND,
    @PluginVersion(since = "3.18") VALID,
    @PluginVersion(since = "3.18") PARTIAL,
    @PluginVersion(since = "3.18") INVALID,
    @PluginVersion(since = "3.18") UNKNOWN
}
