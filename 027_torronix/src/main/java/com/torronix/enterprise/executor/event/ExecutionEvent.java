/*
 * An immutable record of when a partition run ended and how it ended: an instant plus an Outcome.
 * One of four factories fills in the status, the retry count and the error. Only passed sets
 * retries, and only failed and errored set an error, so the nullable fields are null for every
 * other status.
 */
package com.torronix.enterprise.executor.event;

import com.torronix.enterprise.testdistribution.TestFailureException;
import com.torronix.nullability.Nullable;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutionEvent {

    Instant getInstant();

    Outcome getOutcome();

    /**
     * The boolean selects PASSED or NOT_PASSED. For example, passed(t, false, 2) gives status
     * NOT_PASSED with retries 2 and no error.
     */
    static ExecutionEvent passed(Instant instant, boolean passed, int retries) {
        return ImmutableExecutionEvent.of(instant, ImmutableOutcome.of(passed ? Outcome.OutcomeStatus.PASSED : Outcome.OutcomeStatus.NOT_PASSED, retries, null));
    }

    static ExecutionEvent incomplete(Instant instant) {
        return ImmutableExecutionEvent.of(instant, ImmutableOutcome.of(Outcome.OutcomeStatus.INCOMPLETE, null, null));
    }

    static ExecutionEvent failed(Instant instant, TestFailureException failure) {
        return ImmutableExecutionEvent.of(instant, ImmutableOutcome.of(Outcome.OutcomeStatus.FAILURE, null, failure));
    }

    static ExecutionEvent errored(Instant instant, Throwable e) {
        return ImmutableExecutionEvent.of(instant, ImmutableOutcome.of(Outcome.OutcomeStatus.ERROR, null, e));
    }

    @Value.Immutable
    interface Outcome {
        OutcomeStatus getStatus();

        @Nullable
        Integer getRetries();

        @Nullable
        Throwable getError();

        enum OutcomeStatus {PASSED, NOT_PASSED, INCOMPLETE, FAILURE, ERROR}
    }

}
