package com.torronix.enterprise.testdistribution.worker.obfuscated.fork;

import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestFailure;

/**
 * Thrown if the forked test execution reports a failure.
 */
public class TestExecutionException extends RuntimeException {

    private final TestFailure failure;

    /**
     * Has no message. The details are available only through getFailure.
     */
    TestExecutionException(TestFailure failure) {
        this.failure = failure;
    }

    public TestFailure getFailure() {
        return failure;
    }
}
