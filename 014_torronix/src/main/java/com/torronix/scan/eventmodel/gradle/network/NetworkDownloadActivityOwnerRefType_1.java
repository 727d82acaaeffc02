/*
 * A two-constant enum, TASK or SNAPSHOTTING, annotated as present since plugin version 2.4.
 */
package com.torronix.scan.eventmodel.gradle.network;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "2.4")
public enum NetworkDownloadActivityOwnerRefType_1 {
    TASK, SNAPSHOTTING
}
