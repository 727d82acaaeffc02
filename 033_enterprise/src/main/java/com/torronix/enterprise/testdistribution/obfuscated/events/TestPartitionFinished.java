/*
 * Immutable event for the end of a test partition, carrying the finish time, pass flag, retry
 * count and an optional error.
 */
package com.torronix.enterprise.testdistribution.obfuscated.events;

import java.time.Instant;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPartitionFinished {
    /**
     * Normal outcome: the error attribute is left null.
     */
    static TestPartitionFinished create(Instant time, boolean isPassed, int retries) {
        return TestPartitionFinishedValue.create(time, null, isPassed, retries);
    }

    /**
     * Failure outcome: passed is forced to false and retries set to -1, which together with the
     * non-null error sets it apart from create.
     */
    static TestPartitionFinished createFailed(Instant time, Throwable error) {
        return TestPartitionFinishedValue.create(time, error, false, -1);
    }

    Instant getInstant();

    @Nullable
    Throwable getError();

    boolean isPassed();

    int getRetries();
}
