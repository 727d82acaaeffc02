/*
 * Reads internal test distribution switches from Gradle project properties, and two timing values
 * through DurationProperties with defaults supplied.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import java.time.Duration;

import com.torronix.enterprise.testdistribution.obfuscated.client.DurationProperties;

import org.gradle.api.Project;

public class TestDistributionSettings {

    /**
     * Fallbacks passed to DurationProperties: one second for the estimation retry delay and five
     * seconds for the query response timeout.
     */
    static final Duration DEFAULT_ESTIMATION_RETRY_DELAY = Duration.ofSeconds(1);
    static final Duration DEFAULT_QUERY_RESPONSE_TIMEOUT = Duration.ofSeconds(5);

    public static boolean isAllowUseWithoutBuildScans(Project project) {
        return getBooleanProperty(project, "gradle.internal.testdistribution.allowUseWithoutBuildScans");
    }

    static boolean shouldWriteTraceFile(Project project) {
        return getBooleanProperty(project, "gradle.internal.testdistribution.writeTraceFile");
    }

    static boolean shouldWriteTestEventLogFile(Project project) {
        return getBooleanProperty(project, "gradle.internal.testdistribution.writeTestEventLogFile");
    }

    /**
     * For an unset property, findProperty returns null, String.valueOf turns it into "null" and
     * parseBoolean into false. Only text equal to "true", ignoring case, enables a switch, so a
     * value of "yes" or 1 stays false.
     */
    private static boolean getBooleanProperty(Project project, String key) {
        Object value = project.findProperty(key);
        return Boolean.parseBoolean(String.valueOf(value));
    }

    static Duration getEstimationRetryDelay() {
        return DurationProperties.getDuration("gradle.internal.testdistribution.estimationRetryDelay", DEFAULT_ESTIMATION_RETRY_DELAY);
    }

    static Duration getQueryResponseTimeout() {
        return DurationProperties.getDuration("gradle.internal.testdistribution.queryResponseTimeout", DEFAULT_QUERY_RESPONSE_TIMEOUT);
    }
}
