/*
 * Names two kinds of applied user code: script and plugin.
 */
package com.torronix.scan.eventmodel.listener;

import com.torronix.scan.eventmodel.PluginVersion;

/**
 * @since 1.13
 */
@PluginVersion(a = "1.13")
public enum UserCodeApplicationRefType_1 {
    SCRIPT,
    PLUGIN
}
