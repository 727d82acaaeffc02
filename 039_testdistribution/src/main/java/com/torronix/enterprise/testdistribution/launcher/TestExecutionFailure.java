package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;

import javax.annotation.Nullable;

/**
 * Wraps failure details received from a test run. The message and stack trace both come from those
 * details, not from this throwable's own state.
 */
public class TestExecutionFailure extends RuntimeException {
    private final ThrowablePlaceholder failure;

    public TestExecutionFailure(ThrowablePlaceholder failure) {
        this.failure = failure;
    }

    public ThrowablePlaceholder getFailure() {
        return failure;
    }

    @Override
    @Nullable
    public String getMessage() {
        return (String) failure.getMessage().getValue();
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        return failure.getStackTraceAsArray();
    }
}
