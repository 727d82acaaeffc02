/*
 * Reads internal switches for the Test Distribution plugin. Boolean flags come from Gradle project
 * properties, and two timing values come from JVM system properties with fixed defaults.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import java.time.Duration;
import java.time.format.DateTimeParseException;

import org.gradle.api.Project;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads internal Test Distribution settings from project properties and system properties.
 */
public class TestDistributionSettings {
    private static final Logger logger = LoggerFactory.getLogger(TestDistributionSettings.class);

    /**
     * Whether Test Distribution may be used without build scans.
     */
    public static boolean allowUseWithoutBuildScans(Project project) {
        return readBooleanProperty(project, "gradle.internal.testdistribution.allowUseWithoutBuildScans");
    }

    /**
     * Whether the client trace file should be written.
     */
    static boolean writeTraceFile(Project project) {
        return readBooleanProperty(project, "gradle.internal.testdistribution.writeTraceFile");
    }

    /**
     * Whether test events should be logged to a file.
     */
    static boolean writeTestEventLogFile(Project project) {
        return readBooleanProperty(project, "gradle.internal.testdistribution.writeTestEventLogFile");
    }

    /**
     * An absent property becomes "null" through String.valueOf, which parses as false. Only a
     * value whose string form is "true", in any letter case, turns the flag on.
     */
    private static boolean readBooleanProperty(Project project, String key) {
        Object property = project.findProperty(key);
        return Boolean.parseBoolean(String.valueOf(property));
    }

    /**
     * Used when the estimation retry delay system property is absent or cannot be parsed.
     */
    static final Duration defaultEstimationRetryDelay = Duration.ofSeconds(1);

    /**
     * Used when the query response timeout system property is absent or cannot be parsed.
     */
    static final Duration defaultQueryResponseTimeout = Duration.ofSeconds(5);

    static Duration estimationRetryDelay() {
        return readDurationProperty("gradle.internal.testdistribution.estimationRetryDelay", defaultEstimationRetryDelay);
    }

    static Duration queryResponseTimeout() {
        return readDurationProperty("gradle.internal.testdistribution.queryResponseTimeout", defaultQueryResponseTimeout);
    }

    /**
     * Values must be in the ISO-8601 form that Duration.parse accepts, for example "PT2S" for two
     * seconds. An unparsable value is logged as an error and the default is returned, so a
     * malformed value does not fail the build.
     */
    private static Duration readDurationProperty(String propertyName, Duration defaultValue) {
        String propertyValue = System.getProperty(propertyName);
        if (propertyValue != null) {
            try {
                return Duration.parse(propertyValue);
            } catch (DateTimeParseException e) {
                logger.error("Failed to parse duration in system property '{}' with value: {}", propertyName, propertyValue);
            }
        }
        return defaultValue;
    }

    private TestDistributionSettings() {}
}
