/*
 * Enumerates the two build cache operation kinds, LOAD and STORE.
 */
package com.torronix.scan.eventmodel.gradle.buildcache;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "3.17")
public enum BuildCacheOperationType_1 {
    @PluginVersion(since = "3.17") LOAD,
    @PluginVersion(since = "3.17") STORE
}
