package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import org.immutables.value.Value;

/**
 * Reports the final result of a test after any retries.
 */
@Value.Immutable
@Value.Style(allParameters = true, typeImmutable = "*Impl")
public interface RetryOutcome extends Message {

    Class<? extends RetryOutcome> TYPE = RetryOutcomeImpl.class;

    /**
     * retries is stored as given, with no clamping.
     */
    static RetryOutcome create(boolean passed, int retries) {
        return RetryOutcomeImpl.of(passed, retries);
    }

    /**
     * Returns whether the test was considered as a successful one.
     */
    boolean isPassed();

    /**
     * Returns the number of performed retries.
     */
    int getRetries();

}
