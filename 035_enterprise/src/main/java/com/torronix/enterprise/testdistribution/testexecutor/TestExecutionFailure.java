package com.torronix.enterprise.testdistribution.testexecutor;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;

public class TestExecutionFailure extends RuntimeException {
    private final TestFailure cause;


    /**
     * The failure is described by the TestFailure rather than a message.
     */
    TestExecutionFailure(TestFailure cause) {
        this.cause = cause;
    }

    public TestFailure getFailureCause() {
        return cause;
    }
}
