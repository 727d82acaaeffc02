/*
 * Fixed set of three process categories; the enum and every constant carry the same PluginVersion
 * since value.
 */
package com.torronix.scan.eventmodel.gradle.resourceusage;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "3.18")
public enum ProcessType_1 {

    @PluginVersion(since = "3.18")
    SELF,

    @PluginVersion(since = "3.18")
    DESCENDANT,

    @PluginVersion(since = "3.18")
    OTHER
}
