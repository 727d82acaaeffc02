package com.torronix.enterprise.testdistribution.testexecutor;

import com.torronix.enterprise.testdistribution.obfuscated.protocol.ExecutionCause;

public class TestExecutionFailure extends RuntimeException {
    private final ExecutionCause cause;


    /**
     * The failure is described by the ExecutionCause rather than a message.
     */
    TestExecutionFailure(ExecutionCause cause) {
        this.cause = cause;
    }

    public ExecutionCause getFailureCause() {
        return cause;
    }
}
