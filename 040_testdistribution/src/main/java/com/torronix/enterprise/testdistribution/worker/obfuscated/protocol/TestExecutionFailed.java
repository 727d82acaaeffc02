/*
 * Message pairing a possibly absent TestFailure with a recoverable flag. Each factory sets the
 * flag, so the caller chooses recoverability by which one it calls.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.nullability.Nullable;

/**
 * Ends a partition that could not run; a recoverable failure may be retried on another worker.
 */
public final class TestExecutionFailed implements TestMessage {
    @Nullable
    private final TestFailure failure;
    private final boolean recoverable;

    /**
     * Gives a null failure marked unrecoverable.
     */
    private TestExecutionFailed() {
        this(null, false);
    }

    private TestExecutionFailed(@Nullable TestFailure failure, boolean recoverable) {
        this.failure = failure;
        this.recoverable = recoverable;
    }

    public static TestExecutionFailed recoverableFailure(@Nullable TestFailure failure) {
        return new TestExecutionFailed(failure, true);
    }

    /**
     * Unlike the recoverable factory, the failure here is not annotated nullable.
     */
    public static TestExecutionFailed unrecoverableFailure(TestFailure failure) {
        return new TestExecutionFailed(failure, false);
    }

    @Nullable
    public TestFailure getFailure() {
        return failure;
    }

    public boolean isRecoverable() {
        return recoverable;
    }

    @Override
    public String toString() {
        // Shows the failure's own toString, or null when there is none.
        return "TestExecutionFailed{" + failure + ", recoverable=" + recoverable + "}";
    }
}
