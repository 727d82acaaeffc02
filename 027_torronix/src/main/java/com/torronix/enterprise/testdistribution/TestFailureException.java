/*
 * Unchecked exception that carries a failure reported by a test JVM. Its message and stack trace
 * come from that placeholder, not from where this exception was created.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;

public class TestFailureException extends RuntimeException {
    private final ThrowablePlaceholder cause;

    public TestFailureException(ThrowablePlaceholder cause) {
        this.cause = cause;
    }

    public ThrowablePlaceholder getFailure() {
        return cause;
    }

    @Override
    public String getMessage() {
        return cause.getMessage().getValue();
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        return cause.getStackTraceAsArray();
    }
}
