/*
 * Wraps TestFailureDetails as an unchecked exception that reports their message and stack trace
 * instead of its own.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestFailureDetails;

import javax.annotation.Nullable;

public class TestExecutionFailure extends RuntimeException {
    private final TestFailureDetails failure;

    public TestExecutionFailure(TestFailureDetails failure) {
        this.failure = failure;
    }

    public TestFailureDetails getFailure() {
        return failure;
    }

    @Override
    @Nullable
    public String getMessage() {
        // Casts the details' message value to String; a null value gives a null message.
        return (String) failure.getMessage().getValue();
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        return failure.getStackTraceAsArray();
    }
}
