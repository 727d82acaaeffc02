/*
 * Unchecked exception carrying failure details reported by the forked JVM; its message and stack
 * trace come from those details, not from where it was thrown.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.protocol.FailureInfo;

import javax.annotation.Nullable;

public class TestExecutionFailure extends RuntimeException {

    private final FailureInfo failureDetails;

    public TestExecutionFailure(FailureInfo failureInfo) {
        failureDetails = failureInfo;
    }

    public FailureInfo getFailureDetails() {
        return failureDetails;
    }

    @Nullable
    @Override
    public String getMessage() {
        return failureDetails.getMessage().getValue();
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        // Callers of getStackTrace get the frames from the failure details instead of this
        // object's own trace.
        return failureDetails.getStackTraceAsArray();
    }
}
