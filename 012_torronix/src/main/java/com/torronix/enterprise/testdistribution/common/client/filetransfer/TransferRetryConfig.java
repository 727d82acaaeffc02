/*
 * Immutable retry settings for file transfers; the Immutables style generates an of(maxAttempts,
 * delay, retryOn) factory and copy-style with methods.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import java.io.Serializable;
import java.time.Duration;
import java.util.function.Predicate;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable(copy = true)
public interface TransferRetryConfig {

    /**
     * 30 attempts one second apart; retryOn rejects every failure, so only the built-in retry
     * conditions apply.
     */
    TransferRetryConfig DEFAULT = ImmutableTransferRetryConfig.of(30, Duration.ofSeconds(1), (Predicate<FileTransferException> & Serializable) __ -> false);

    int maxAttempts();

    Duration delay();

    Predicate<? super FileTransferException> retryOn();

    TransferRetryConfig withRetryOn(Predicate<? super FileTransferException> retryOn);

}
