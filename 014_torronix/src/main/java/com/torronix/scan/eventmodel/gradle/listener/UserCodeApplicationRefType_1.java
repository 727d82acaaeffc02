/*
 * A two-constant enum, SCRIPT or PLUGIN, annotated as present since plugin version 1.13.
 */
package com.torronix.scan.eventmodel.gradle.listener;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "1.13")
public enum UserCodeApplicationRefType_1 {
    SCRIPT, PLUGIN
}
