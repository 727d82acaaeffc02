package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import com.torronix.nullability.Nullable;

/**
 * Ends a partition that could not run; a recoverable failure may be retried on another worker.
 */
public final class TestExecutionFailed implements WorkerMessage {
    @Nullable
    private final FailureInfo failure;
    private final boolean recoverable;

    private TestExecutionFailed() {
        this(null, false);
    }

    private TestExecutionFailed(@Nullable FailureInfo failure, boolean recoverable) {
        this.failure = failure;
        this.recoverable = recoverable;
    }

    public static TestExecutionFailed recoverableFailure(@Nullable FailureInfo failure) {
        return new TestExecutionFailed(failure, true);
    }

    public static TestExecutionFailed unrecoverableFailure(FailureInfo failure) {
        return new TestExecutionFailed(failure, false);
    }

    @Nullable
    public FailureInfo getFailure() {
        return failure;
    }

    public boolean isRecoverable() {
        return recoverable;
    }

    @Override
    public String toString() {
        return "TestExecutionFailed{" + failure + ", recoverable=" + recoverable + "}";
    }
}
