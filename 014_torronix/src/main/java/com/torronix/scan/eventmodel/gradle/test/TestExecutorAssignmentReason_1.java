/*
 * Three assignment reasons as a plain enum; the type carries GradleVersion since 5.4, and the type
 * and each constant carry PluginVersion since 3.14.
 */
package com.torronix.scan.eventmodel.gradle.test;

import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;

@GradleVersion(since = "5.4")
@PluginVersion(since = "3.14")
public enum TestExecutorAssignmentReason_1 {

    @PluginVersion(since = "3.14")
    DEFAULT,

    @PluginVersion(since = "3.14")
    CONNECTION_TO_AGENT_LOST,

    @PluginVersion(since = "3.14")
    CONTAINER_RETRIED
}
