/*
 * Wraps a failure message from a test executor as a distribution exception, keeping the raw
 * message as well as a Throwable cause converted from it.
 */
package com.torronix.enterprise.testdistribution.client.executor.event;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage;

public class TestExecutionFailure extends TestDistributionException {
    private final FailureMessage failure;

    /**
     * The cause comes from converting the failure through the given factory, and the raw message
     * stays available through getFailure. The exception text names the executor's display name.
     */
    public static TestExecutionFailure create(TestExecutor executor, FailureMessage failure, FailureMessage.Factory failureFactory) {
        return new TestExecutionFailure("Test execution failed on " + executor.getDisplayName(), failure.convert(failureFactory), failure);
    }

    private TestExecutionFailure(String message, Throwable cause, FailureMessage failure) {
        super(message, cause);
        this.failure = failure;
    }


    public FailureMessage getFailure() {
        return failure;
    }
}
