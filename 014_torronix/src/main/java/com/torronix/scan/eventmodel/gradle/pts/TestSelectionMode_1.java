/*
 * A two-constant enum, RELEVANT_TESTS or REMAINING_TESTS, both annotated as present since plugin
 * version 3.14.
 */
package com.torronix.scan.eventmodel.gradle.pts;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "3.14")
public enum TestSelectionMode_1 {
    @PluginVersion(since = "3.14") RELEVANT_TESTS,
    @PluginVersion(since = "3.14") REMAINING_TESTS
}
