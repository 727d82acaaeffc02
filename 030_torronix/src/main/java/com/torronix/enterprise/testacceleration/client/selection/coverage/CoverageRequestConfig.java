/*
 * Immutable timing settings for coverage requests. fromSystemProperties reads each setting from a
 * system property, falls back to a default, and rejects negative durations, while create builds a
 * value directly from three durations.
 */
package com.torronix.enterprise.testacceleration.client.selection.coverage;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.java.lang.Values;
import com.torronix.enterprise.testdistribution.common.client.config.SystemProperties;

import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable
public interface CoverageRequestConfig {

    /**
     * Used as the socket timeout of each request, where zero leaves the client default in place,
     * and also scales the overall wait in awaitDownload.
     */
    Duration timeout();

    Duration delayBetweenRetries();

    /**
     * Caps how long failed attempts keep being retried, independent of the number of attempts.
     */
    Duration maxRetriesDuration();

    Duration DEFAULT_TIMEOUT = Duration.ofSeconds(20);
    Duration DEFAULT_DELAY_BETWEEN_RETRIES = Duration.ofSeconds(5);
    Duration DEFAULT_MAX_RETRIES_DURATION = Duration.ofSeconds(60);

    static CoverageRequestConfig fromSystemProperties() {
        return create(
            getDurationProperty("develocity.internal.testselection.coverage.requestTimeout", DEFAULT_TIMEOUT),
            getDurationProperty("develocity.internal.testselection.coverage.delayBetweenRetries", DEFAULT_DELAY_BETWEEN_RETRIES),
            getDurationProperty("develocity.internal.testselection.coverage.maxRetriesDuration", DEFAULT_MAX_RETRIES_DURATION)
        );
    }

    /**
     * Fails via Preconditions.checkArgument when the configured duration is negative; the message
     * names the property and its value.
     */
    static Duration getDurationProperty(String propertyName, Duration defaultValue) {
        return Values.validate(SystemProperties.getDuration(propertyName, defaultValue),
            (tmp) -> Preconditions.checkArgument(!tmp.isNegative(), () -> "Value of " + propertyName + " must be non-negative: " + tmp));
    }

    static CoverageRequestConfig create(Duration timeout, Duration delayBetweenRetries, Duration maxRetriesDuration) {
        return ImmutableCoverageRequestConfig.of(timeout, delayBetweenRetries, maxRetriesDuration);
    }
}
