/*
 * Reads an ISO-8601 duration from a system property and falls back to the given default when the
 * property is unset or cannot be parsed.
 */
package com.torronix.enterprise.testdistribution.common.client.config;

import java.time.Duration;
import java.time.format.DateTimeParseException;

import org.gradle.internal.classpath.Instrumented;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DurationSettings {

    private static final Logger logger = LoggerFactory.getLogger(DurationSettings.class);

    private DurationSettings() {
    }

    public static Duration getDurationProperty(String name, Duration defaultValue) {
        String value = Instrumented.systemProperty(name, "com.torronix.enterprise.testdistribution.common.client.a.a");
        if (value != null) {
            try {
                return Duration.parse(value);
            } catch (DateTimeParseException e) {
                logger.error("Failed to parse duration in system property '{}' with value: {} (falling back to default value of {})", name, value, defaultValue);
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
