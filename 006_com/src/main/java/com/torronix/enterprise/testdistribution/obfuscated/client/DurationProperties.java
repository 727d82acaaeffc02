/*
 * Reads an ISO-8601 duration, such as PT30S, from a JVM system property, and returns the given
 * default when the property is unset or cannot be parsed.
 */
package com.torronix.enterprise.testdistribution.obfuscated.client;

import java.time.Duration;
import java.time.format.DateTimeParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DurationProperties {
    private static final Logger LOG = LoggerFactory.getLogger(DurationProperties.class);

    private DurationProperties() {
    }

    @SuppressWarnings("SameParameterValue")
    public static Duration getDuration(String propertyName, Duration defaultValue) {
        String propertyValue = System.getProperty(propertyName);
        if (propertyValue != null) {
            try {
                // A malformed value such as "30s" (no PT prefix) makes Duration.parse throw, so it
                // is logged as an error and the default is returned instead of failing.
                return Duration.parse(propertyValue);
            } catch (DateTimeParseException e) {
                LOG.error("Failed to parse duration in system property '{}' with value: {} (falling back to default value of {})",
                    propertyName, propertyValue, defaultValue);
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }
}
