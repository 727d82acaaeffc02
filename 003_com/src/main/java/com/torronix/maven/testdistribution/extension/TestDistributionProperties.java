/*
 * Holds the system property names and defaults used to configure Test Distribution, with static
 * helpers that read those properties at call time. The class has only static members and a private
 * constructor, so it is never instantiated. isWriteTraceFileEnabled gives the trace-file switch.
 * Duration values are parsed as ISO-8601 text by parseDurationProperty; a missing value falls back
 * to the default, and an unparsable one logs an error and falls back as well.
 */
package com.torronix.maven.testdistribution.extension;

import java.time.Duration;
import java.time.format.DateTimeParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestDistributionProperties {

    private static final Logger logger = LoggerFactory.getLogger(TestDistributionProperties.class);

    public final static String enabledProperty = "gradle.testdistribution.enabled";
    public final static String writeTraceFileProperty = "gradle.internal.testdistribution.writeTraceFile";
    public final static String maxLocalExecutorsProperty = "gradle.testdistribution.maxLocalExecutors";
    public final static String maxRemoteExecutorsProperty = "gradle.testdistribution.maxRemoteExecutors";
    public final static String waitTimeoutProperty = "gradle.testdistribution.waitTimeoutInSeconds";
    public final static String serverProperty = "gradle.internal.testdistribution.server";
    public final static String queryResponseTimeoutProperty = "gradle.internal.testdistribution.queryResponseTimeout";
    /**
     * Package-private, unlike the other names, so only this package refers to it.
     */
    final static String preferredMaxDurationProperty = "gradle.internal.testdistribution.preferredMaxDurationInMillis";

    /**
     * Used whenever the query response timeout property is absent or invalid.
     */
    public final static Duration defaultQueryResponseTimeout = Duration.ofSeconds(5);
    public final static Duration defaultWaitTimeout = Duration.ofSeconds(30);

    private TestDistributionProperties() {
    }

    static boolean isWriteTraceFileEnabled() {
        // True only when the property text equals "true" ignoring case; missing or any other text
        // gives false.
        return Boolean.getBoolean(writeTraceFileProperty);
    }

    static Duration getQueryResponseTimeout() {
        return parseDurationProperty(queryResponseTimeoutProperty, defaultQueryResponseTimeout);
    }

    /**
     * Expects ISO-8601 text, for example "PT10S" gives 10 seconds; "10" fails to parse, is logged,
     * and the default is returned.
     */
    private static Duration parseDurationProperty(String propertyName, Duration defaultValue) {
        String propertyValue = System.getProperty(propertyName);
        if (propertyValue != null) {
            try {
                return Duration.parse(propertyValue);
            } catch (DateTimeParseException error) {
                logger.error("Failed to parse duration in system property '{}' with value: {}", propertyName, propertyValue);
                return defaultValue;
            }
        }
        return defaultValue;
    }

}
