/*
 * Lists the kinds of owner a deprecated usage may point to.
 */
package com.torronix.scan.eventmodel.deprecation;

import com.torronix.scan.eventmodel.PluginVersion;

/**
 * @since 1.16
 */
@PluginVersion(a = "1.16")
public enum DeprecatedUsageOwnerRefType_1 {
    PLUGIN,
    SCRIPT,
    TASK,
}
