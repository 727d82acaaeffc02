package com.torronix.enterprise.testacceleration.client.selection;

import java.time.Duration;

import org.immutables.value.Value;

/**
 * How long RetryingTestSelectionService keeps re-issuing a selection request, and the pause between
 * attempts.
 */
@Value.Immutable
@Value.Style(allParameters = true)
public interface RetryConfig {

    static RetryConfig of(Duration maxDuration, Duration delay) {
        return ImmutableRetryConfig.of(maxDuration, delay);
    }

    Duration getMaxDuration();

    Duration getDelay();
}
