/*
 * Produces the delay before a retry, either a fixed duration or one that doubles with each attempt
 * up to a maximum.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.math.IntMath;

import java.time.Duration;

/**
 * Calculates the delay before a retry attempt as a {@link Duration}.
 */
public interface Backoff2 {

    static Backoff2 exponential(Duration maxDelay, Duration delayIncrement) {
        return attemptNumber -> {
            // With a 100 ms increment, attempt 3 gives 800 ms. From attempt 31, IntMath.pow
            // overflows to a non-positive int, so maxDelay is used.
            Duration result = delayIncrement.multipliedBy(IntMath.pow(2, attemptNumber));
            return Durations.isPositive(result) ? Comparisons.min(result, maxDelay) : maxDelay;
        };
    }

    static Backoff2 constant(Duration duration) {
        return attemptNumber -> duration;
    }

    Duration calculate(int attemptNumber);
}
