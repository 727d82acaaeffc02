/*
 * Computes retry wait times as exponential backoff from overridable defaults, returning empty once
 * the retry count or elapsed time is used up and capping each wait at maxDelay.
 */
package com.torronix.ratpack.retry;

import com.google.common.base.Preconditions;
import com.torronix.enterprise.edgenode.Durations;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.Optional;

@KeepNameAndProperties
public interface BaseRetryConfig {

    /**
     * With this default, every valid retryNumber exceeds the limit, so backoff returns empty
     * unless this is overridden.
     */
    default int maxRetries() {
        return -1;
    }

    default Duration timeout() {
        return Duration.ZERO;
    }

    default Duration initialDelay() {
        return Duration.ofMillis(250);
    }

    default double multiplier() {
        return 1.25;
    }

    /**
     * Upper bound of the wait duration.
     */
    default Duration maxDelay() {
        return Durations.max(Duration.ofSeconds(3), initialDelay());
    }

    default Optional<Duration> backoff(int retryNumber, Duration sinceStartOfFirstAttempt) {
        // Retries are numbered from 1; zero or a negative number throws IllegalArgumentException.
        Preconditions.checkArgument(retryNumber >= 1);
        if (retryNumber > maxRetries()) {
            return Optional.empty();
        }
        if (Durations.exceedsLimit(sinceStartOfFirstAttempt, timeout())) {
            return Optional.empty();
        }
        // The delay grows by multiplier per retry and is truncated to whole milliseconds; with the
        // defaults, retry 3 gives 250 * 1.25^2 = 390.625, so 390 ms.
        Duration waitTime = Duration.ofMillis((long) (initialDelay().toMillis() * Math.pow(multiplier(), retryNumber - 1)));

        // A zero maxDelay turns the cap off.
        if (!maxDelay().isZero() && Durations.isAtMost(maxDelay(), waitTime)) {
            // Cap the wait at maxDelay.
            waitTime = maxDelay();
        }
        return Optional.of(waitTime);
    }
}
