/*
 * Reads an ISO-8601 duration from a JVM system property and returns the caller's default when the
 * property is unset or cannot be parsed, logging parse failures instead of throwing them.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.client;

import java.time.Duration;
import java.time.format.DateTimeParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DurationProperties {

    private static final Logger log = LoggerFactory.getLogger(DurationProperties.class);

    private DurationProperties() {
    }

    public static Duration parseDurationProperty(String property, Duration defaultValue) {
        String value = System.getProperty(property);
        if (value != null) {
            try {
                // Duration.parse expects ISO-8601 text such as "PT30S" for thirty seconds; text
                // like "30s" throws and falls through to the default.
                return Duration.parse(value);
            } catch (DateTimeParseException e) {
                log.error("Failed to parse duration in system property '{}' with value: {} (falling back to default value of {})", property, value, defaultValue);
            }
        }
        return defaultValue;
    }

}
