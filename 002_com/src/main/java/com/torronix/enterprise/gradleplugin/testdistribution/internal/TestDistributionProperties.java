/*
 * Reads internal test distribution switches, taking boolean flags from project properties and two
 * durations and a partition size from JVM system properties, each with a fixed fallback. Boolean
 * flags go through readBooleanProperty, and the two durations fall back to one and five seconds
 * when DurationSettings finds no setting.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.common.client.config.DurationSettings;
import com.torronix.nullability.Nullable;

import java.time.Duration;

import org.gradle.api.Project;

public class TestDistributionProperties {

    final static Duration defaultEstimationRetryDelay = Duration.ofSeconds(1);
    final static Duration defaultQueryResponseTimeout = Duration.ofSeconds(5);

    public static boolean isAllowUseWithoutBuildScans(final Project project) {
        return readBooleanProperty(project, "gradle.internal.testdistribution.allowUseWithoutBuildScans");
    }

    static boolean isWriteTraceFile(final Project project) {
        return readBooleanProperty(project, "gradle.internal.testdistribution.writeTraceFile");
    }

    static boolean isWriteTestEventLogFile(final Project project) {
        return readBooleanProperty(project, "gradle.internal.testdistribution.writeTestEventLogFile");
    }

    private static boolean readBooleanProperty(final Project project, final String key) {
        // findProperty yields null for an unset key, which String.valueOf turns into "null", so
        // missing flags read as false; only "true" in any letter case gives true.
        return Boolean.parseBoolean(String.valueOf(project.findProperty(key)));
    }

    public static Duration getEstimationRetryDelay() {
        return DurationSettings.getDurationProperty("gradle.internal.testdistribution.estimationRetryDelay", defaultEstimationRetryDelay);
    }

    public static Duration getQueryResponseTimeout() {
        return DurationSettings.getDurationProperty("gradle.internal.testdistribution.queryResponseTimeout", defaultQueryResponseTimeout);
    }

    @Nullable
    public static Integer getUnknownHistoryPartitionSize() {
        return Integer.getInteger("gradle.internal.testdistribution.unknownHistoryPartitionSize");
    }

}
