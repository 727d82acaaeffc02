package com.torronix.ratpack.retry;

import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;
import com.torronix.enterprise.buildcachenode.RetrySpec;
import com.torronix.enterprise.edgenode.Durations;
import com.torronix.enterprise.edgenode.RetryPolicy;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.Optional;

@KeepNameAndProperties
public interface RetryTiming {

    /**
     * A negative value means no limit in applyTo and in delayFor; otherwise delayFor treats any
     * retry number above it as too many.
     */
    default int maxRetries() {
        return -1;
    }

    default Duration minimumElapsed() {
        return Duration.ZERO;
    }

    default Duration initialDelay() {
        return Duration.ofMillis(250);
    }

    default double backoffMultiplier() {
        return 1.25;
    }

    default Duration maxDelay() {
        // At least 3s, and never below the initial delay.
        return Durations.max(Duration.ofSeconds(3), initialDelay());
    }

    default void applyTo(RetrySpec.Builder<?> retrySpecBuilder) {
        // A negative retry count and a non-positive duration or max delay become empty, meaning
        // unbounded.
        retrySpecBuilder.maxRetries(
            Optional.of(maxRetries())
                .filter(maxRetries -> maxRetries >= 0)
        )
            .maxDuration(
                Optional.of(minimumElapsed())
                    .filter(Durations::isPositive)
            )
            .backoff(
                initialDelay(),
                backoffMultiplier(),
                Optional.of(maxDelay())
                    .filter(Durations::isPositive)
            );
    }

    /**
     * The limits of applyTo for the edge's retry policies (017 RetrySupport), as the edge's copy of this type has them.
     */
    default void configure(RetryPolicy.RetryPolicyBuilder<?> retrySpecBuilder) {
        retrySpecBuilder.withMaxAttemptsOptional(Optional.of(maxRetries()).filter(max -> max >= 0))
            .withMaxDelay(Optional.of(minimumElapsed()).filter(Durations::isPositive))
            .withExponentialDelayCapped(initialDelay(), backoffMultiplier(), Optional.of(maxDelay()).filter(Durations::isPositive));
    }

    /**
     * The ticker is set before configure, which does not set it.
     */
    default <T> RetryPolicy<T> toRetryPolicy(Ticker ticker) {
        RetryPolicy.RetryPolicyBuilder<T> retrySpecBuilder = RetryPolicy.builder();
        retrySpecBuilder.withTicker(ticker);
        configure(retrySpecBuilder);
        return retrySpecBuilder.build();
    }

    default Optional<Duration> delayFor(int retryNumber, Duration sinceStartOfFirstAttempt) {
        // Retry numbers start at 1, the first retry after the initial attempt.
        Preconditions.checkArgument(retryNumber >= 1);
        if (maxRetries() >= 0 && retryNumber > maxRetries()) {
            // Too many retries
            return Optional.empty();
        }
        if (Durations.exceedsLimit(sinceStartOfFirstAttempt, minimumElapsed())) {
            return Optional.empty();
        }
        // Exponential backoff truncated to millis: with the defaults, retry 3 gives 250 * 1.25^2 =
        // 390ms.
        Duration delay = Duration.ofMillis((long) (initialDelay().toMillis() * Math.pow(backoffMultiplier(), retryNumber - 1)));
        // Caps the delay at maxDelay; a zero maxDelay means no cap.
        if (!maxDelay().isZero() && !Durations.isAtMost(delay, maxDelay())) {
            return Optional.of(maxDelay());
        }
        return Optional.of(delay);
    }

}
