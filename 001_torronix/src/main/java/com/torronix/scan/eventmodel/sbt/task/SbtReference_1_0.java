package com.torronix.scan.eventmodel.sbt.task;

import com.torronix.scan.eventmodel.sbt.SbtPluginVersion;

/**
 * What the project axis of a task scope points at.
 */
@SbtPluginVersion(since = "0.9")
public enum SbtReference_1_0 {
    @SbtPluginVersion(since = "0.9") BUILD,
    @SbtPluginVersion(since = "0.9") PROJECT
}
