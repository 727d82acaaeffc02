/*
 * Static accessors for internal test distribution tuning settings. Boolean flags come from Gradle
 * project properties and are true only when the value's string form equals "true", ignoring case.
 * Duration settings come from JVM system properties in ISO-8601 form and fall back to fixed
 * defaults. A malformed duration is logged as an error instead of failing the build.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import java.time.Duration;
import java.time.format.DateTimeParseException;

import org.gradle.api.Project;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads internal test distribution settings from project and system properties.
 */
public class TestDistributionSettings {

    private static final Logger logger = LoggerFactory.getLogger(TestDistributionSettings.class);

    /**
     * Defaults returned when the system property is unset or cannot be parsed.
     */
    static final Duration defaultEstimationRetryDelay = Duration.ofSeconds(1L);
    static final Duration defaultQueryResponseTimeout = Duration.ofSeconds(5L);

    private TestDistributionSettings() {
    }

    public static boolean isUseWithoutBuildScansAllowed(Project project) {
        return getBooleanProperty(project, "gradle.internal.testdistribution.allowUseWithoutBuildScans");
    }

    static boolean isWriteTraceFileEnabled(Project project) {
        return getBooleanProperty(project, "gradle.internal.testdistribution.writeTraceFile");
    }

    static boolean isWriteTestEventLogFileEnabled(Project project) {
        return getBooleanProperty(project, "gradle.internal.testdistribution.writeTestEventLogFile");
    }

    private static boolean getBooleanProperty(Project project, String key) {
        Object property = project.findProperty(key);
        // A missing property becomes the string "null" and so reads as false; "TRUE" reads as
        // true, while "yes" or "1" read as false.
        return Boolean.parseBoolean(String.valueOf(property));
    }

    static Duration getEstimationRetryDelay() {
        return getDurationProperty("gradle.internal.testdistribution.estimationRetryDelay", defaultEstimationRetryDelay);
    }

    static Duration getQueryResponseTimeout() {
        return getDurationProperty("gradle.internal.testdistribution.queryResponseTimeout", defaultQueryResponseTimeout);
    }

    private static Duration getDurationProperty(String propertyName, Duration defaultValue) {
        String propertyValue = System.getProperty(propertyName);
        if (propertyValue != null) {
            try {
                // Expects ISO-8601 text: "PT10S" gives ten seconds, while "10s" throws, is logged
                // below, and the default is returned.
                return Duration.parse(propertyValue);
            } catch (DateTimeParseException e) {
                logger.error("Failed to parse duration in system property '{}' with value: {}", propertyName, propertyValue);
            }
        }

        return defaultValue;
    }
}
