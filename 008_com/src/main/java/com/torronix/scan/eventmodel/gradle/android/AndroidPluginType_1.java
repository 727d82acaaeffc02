/*
 * Enumerates the two kinds of Android plugin the event model distinguishes: application and
 * library.
 */
package com.torronix.scan.eventmodel.gradle.android;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "1.0")
public enum AndroidPluginType_1 {

    @PluginVersion(since = "1.0")
    APPLICATION,

    @PluginVersion(since = "1.0")
    LIBRARY

}
