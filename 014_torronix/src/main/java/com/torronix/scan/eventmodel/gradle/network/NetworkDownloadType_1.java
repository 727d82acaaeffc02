/*
 * Enum of three download kinds, READ, READ_METADATA and LIST, each annotated as present since
 * plugin version 1.8.
 */
package com.torronix.scan.eventmodel.gradle.network;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "1.8")
public enum NetworkDownloadType_1 {
    @PluginVersion(since = "1.8") READ,
    @PluginVersion(since = "1.8") READ_METADATA,
    @PluginVersion(since = "1.8") LIST
}
