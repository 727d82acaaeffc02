/*
 * Holds the retry settings for file transfers: a limit on attempts, a fixed delay between them,
 * and an extra test that can mark more transfer failures retryable.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import java.time.Duration;
import java.util.function.Predicate;

import org.immutables.value.Value;

@Value.Immutable(copy = true)
public interface RetryConfig {
    /**
     * The default allows up to 30 attempts one second apart, and its predicate rejects every
     * exception.
     */
    RetryConfig DEFAULT = ImmutableRetryConfig.of(
            30,
            Duration.ofSeconds(1),
            e -> false
    );

    int maxAttempts();

    Duration retryDelay();

    Predicate<? super FileTransferException> additionalRetryCondition();

    // copy builder methods
    RetryConfig withMaxAttempts(int maxAttempts);

    RetryConfig withRetryDelay(Duration retryDelay);

    RetryConfig withAdditionalRetryCondition(Predicate<? super FileTransferException> additionalRetryCondition);
}
