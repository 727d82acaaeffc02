package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureDetails;

public class TestFailureException extends RuntimeException {
    private final FailureDetails cause;

    public TestFailureException(FailureDetails cause) {
        this.cause = cause;
    }

    public FailureDetails getFailure() {
        return cause;
    }

    @Override
    public String getMessage() {
        return (String) cause.getMessage().getValue();
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        return cause.getStackTraceAsArray();
    }
}
