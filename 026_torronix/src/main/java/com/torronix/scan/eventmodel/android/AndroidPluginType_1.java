/*
 * Enumerates the two Android plugin kinds, application and library, each tagged with plugin
 * version 1.0.
 */
package com.torronix.scan.eventmodel.android;

import com.torronix.scan.eventmodel.PluginVersion;

@PluginVersion("1.0")
public enum AndroidPluginType_1 {
    @PluginVersion("1.0")
    APPLICATION,
    @PluginVersion("1.0")
    LIBRARY
}
