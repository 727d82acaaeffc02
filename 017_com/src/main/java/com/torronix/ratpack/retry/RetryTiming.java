/*
 * Holds the timing of a retry policy and turns it either into a RetryPolicy, through configure and
 * toRetrySpec, or into a per-attempt delay, through computeBackoff. A negative retry count and a
 * non-positive total timeout both mean no limit. Each setting is read through its getter, so an
 * override in an implementing type changes every computation below.
 */
package com.torronix.ratpack.retry;

import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;
import com.torronix.enterprise.edgenode.Comparisons;
import com.torronix.enterprise.edgenode.Durations;
import com.torronix.enterprise.edgenode.RetryPolicy;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.Optional;

import org.immutables.value.Value;

@KeepNameAndProperties
public interface RetryTiming {

    default int getMaxRetries() {
        return -1;
    }

    default Duration getTotalTimeout() {
        return Duration.ZERO;
    }

    default Duration getInitialDelay() {
        return Duration.ofMillis(250);
    }

    default double getMultiplier() {
        return 1.25;
    }

    /**
     * Never below the initial delay: with a 5 s initial delay the cap becomes 5 s instead of 3 s.
     */
    default Duration getMaxDelay() {
        return Comparisons.max(Duration.ofSeconds(3), getInitialDelay());
    }

    /**
     * Settings that mean no limit are filtered to empty Optionals before being handed to the
     * builder.
     */
    default void configure(RetryPolicy.RetryPolicyBuilder<?> retrySpecBuilder) {
        retrySpecBuilder.withMaxAttemptsOptional(Optional.of(getMaxRetries()).filter(max -> max >= 0))
            .withMaxDelay(Optional.of(getTotalTimeout()).filter(Durations::isPositive))
            .withExponentialDelayCapped(getInitialDelay(), getMultiplier(), Optional.of(getMaxDelay()).filter(Durations::isPositive));
    }

    @Value.NonAttribute
    default <T> RetryPolicy<T> toRetrySpec(Ticker ticker){
        RetryPolicy.RetryPolicyBuilder<T> retrySpecBuilder = RetryPolicy.builder();
        retrySpecBuilder.withTicker(ticker);
        configure(retrySpecBuilder);
        return retrySpecBuilder.build();
    }

    default Optional<Duration> computeBackoff(int attemptNumber, Duration timeSinceFirstAttempt) {
        Preconditions.checkArgument(attemptNumber >= 1);
        // With 3 max retries, attempt 4 gets no delay; a value of -1 skips this check.
        if (getMaxRetries() >= 0 && attemptNumber > getMaxRetries()) {
            return Optional.empty();
        }
        if (Durations.isPositive(getTotalTimeout()) && Comparisons.isGreaterThan(timeSinceFirstAttempt, getTotalTimeout())) {
            return Optional.empty();
        }
        // With the defaults, attempt 3 gives 250 * 1.25^2 = 390.625, truncated to 390 ms.
        Duration delay = Duration.ofMillis((long) (getInitialDelay().toMillis() * Math.pow(getMultiplier(), attemptNumber - 1)));
        if (!getMaxDelay().isZero()) {
            // Keeps the computed delay if it is under the cap or if elapsed time plus delay passes
            // the total timeout; otherwise it returns the cap.
            if (Comparisons.isLessThan(delay, getMaxDelay())
                || Comparisons.isGreaterThan(timeSinceFirstAttempt.plus(delay), getTotalTimeout())) {
                return Optional.of(delay);
            }
            return Optional.of(getMaxDelay());
        }
        return Optional.of(delay);
    }
}
