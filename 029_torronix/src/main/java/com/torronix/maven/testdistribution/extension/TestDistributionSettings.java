/*
 * Reads test distribution settings from JVM system properties, falling back to defaults. The trace
 * file switch is read as a boolean, and the query response timeout as a Duration. The remaining
 * names and the wait timeout default are only declared here.
 */
package com.torronix.maven.testdistribution.extension;

import java.time.Duration;
import java.time.format.DateTimeParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestDistributionSettings {

    private static final Logger LOGGER = LoggerFactory.getLogger(TestDistributionSettings.class);

    public static final String ENABLED_PROPERTY = "gradle.testdistribution.enabled";

    public static final String WRITE_TRACE_FILE_PROPERTY = "gradle.internal.testdistribution.writeTraceFile";
    public static final String MAX_LOCAL_EXECUTORS_PROPERTY = "gradle.testdistribution.maxLocalExecutors";
    public static final String MAX_REMOTE_EXECUTORS_PROPERTY = "gradle.testdistribution.maxRemoteExecutors";
    public static final String WAIT_TIMEOUT_PROPERTY = "gradle.testdistribution.waitTimeoutInSeconds";
    public static final String SERVER_PROPERTY = "gradle.internal.testdistribution.server";
    public static final String QUERY_RESPONSE_TIMEOUT_PROPERTY = "gradle.internal.testdistribution.queryResponseTimeout";
    public static final Duration DEFAULT_QUERY_RESPONSE_TIMEOUT = Duration.ofSeconds(5);
    public static final Duration DEFAULT_WAIT_TIMEOUT = Duration.ofSeconds(30);

    private TestDistributionSettings() {
    }

    static boolean isWriteTraceFileEnabled() {
        // Boolean.getBoolean is true only when the property equals "true", ignoring case. An
        // absent or different value gives false.
        return Boolean.getBoolean(WRITE_TRACE_FILE_PROPERTY);
    }

    static Duration getQueryResponseTimeout() {
        return getDurationProperty(QUERY_RESPONSE_TIMEOUT_PROPERTY, DEFAULT_QUERY_RESPONSE_TIMEOUT);
    }

    /**
     * Values use Duration.parse syntax, so PT10S means ten seconds. A bare 10 fails to parse, is
     * logged as an error and yields the default instead of throwing. An unset property also gives
     * the default, with no log entry.
     */
    private static Duration getDurationProperty(String propertyName, Duration defaultValue) {
        String propertyValue = System.getProperty(propertyName);
        if (propertyValue != null) {
            try {
                return Duration.parse(propertyValue);
            } catch (DateTimeParseException ignored) {
                LOGGER.error("Failed to parse duration in system property '{}' with value: {}", propertyName, propertyValue);
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
