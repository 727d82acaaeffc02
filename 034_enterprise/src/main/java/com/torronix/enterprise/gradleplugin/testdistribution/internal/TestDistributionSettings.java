/*
 * Reads Test Distribution tuning switches. The boolean flags come from Gradle project properties,
 * and the two durations come from JVM system properties, with fixed defaults used when a property
 * is absent or cannot be parsed.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import java.time.Duration;
import java.time.format.DateTimeParseException;

import org.gradle.api.Project;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestDistributionSettings {

    private static final Logger LOG = LoggerFactory.getLogger(TestDistributionSettings.class);

    static final Duration defaultEstimationRetryDelay = Duration.ofSeconds(1);
    static final Duration defaultQueryResponseTimeout = Duration.ofSeconds(5);

    /**
     * Has only static members, so it is never instantiated.
     */
    private TestDistributionSettings() {
    }

    public static boolean isAllowUseWithoutBuildScans(Project project) {
        return readBooleanProperty(project, "gradle.internal.testdistribution.allowUseWithoutBuildScans");
    }

    static boolean isWriteTraceFile(Project project) {
        return readBooleanProperty(project, "gradle.internal.testdistribution.writeTraceFile");
    }

    static boolean isWriteTestEventLogFile(Project project) {
        return readBooleanProperty(project, "gradle.internal.testdistribution.writeTestEventLogFile");
    }

    /**
     * findProperty gives null for an absent key, String.valueOf turns that into "null", and
     * parseBoolean returns false. Only a value whose text is "true", in any letter case, yields
     * true.
     */
    private static boolean readBooleanProperty(Project project, String key) {
        Object property = project.findProperty(key);
        return Boolean.parseBoolean(String.valueOf(property));
    }

    static Duration estimationRetryDelay() {
        return readDurationProperty("gradle.internal.testdistribution.estimationRetryDelay", defaultEstimationRetryDelay);
    }

    static Duration queryResponseTimeout() {
        return readDurationProperty("gradle.internal.testdistribution.queryResponseTimeout", defaultQueryResponseTimeout);
    }

    /**
     * Values use the ISO-8601 form that Duration.parse accepts, such as "PT2S" for two seconds. A
     * malformed value is logged as an error and the default is returned instead of failing the
     * build.
     */
    private static Duration readDurationProperty(String propertyName, Duration defaultValue) {
        String propertyValue = System.getProperty(propertyName);
        if (propertyValue != null) {
            try {
                return Duration.parse(propertyValue);
            } catch (DateTimeParseException e) {
                LOG.error("Failed to parse duration in system property '{}' with value: {}", propertyName, propertyValue);
            }
        }
        return defaultValue;
    }
}
