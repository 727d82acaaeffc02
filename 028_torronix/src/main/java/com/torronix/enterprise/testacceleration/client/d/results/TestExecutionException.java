/*
 * Wraps a launcher failure message in an exception. Its message names the executor, its cause is
 * the throwable that the factory converts from the message, and it keeps the message itself for
 * callers through cause().
 */
package com.torronix.enterprise.testacceleration.client.d.results;

import com.torronix.enterprise.testacceleration.client.common.TestAccelerationException;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorType;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage;

/**
 * Represents an execution failure reported by a test executor.
 * Keeps the original failure message next to the converted throwable.
 */
public class TestExecutionException extends TestAccelerationException {

    /**
     * Kept separately from getCause so the unconverted message stays available.
     */
    private final FailureMessage cause;

    public static TestExecutionException from(ExecutorType executor, FailureMessage cause, FailureMessage.FailureFactory throwableFactory) {
        return new TestExecutionException("Test execution failed on " + executor.getName(), cause.convert(throwableFactory), cause);
    }

    private TestExecutionException(String message, Throwable throwable, FailureMessage cause) {
        super(message, throwable);

        this.cause = cause;
    }

    public FailureMessage cause() {
        return cause;
    }

}
