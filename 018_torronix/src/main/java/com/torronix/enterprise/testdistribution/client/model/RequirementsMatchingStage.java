/*
 * Checks that the executor providers can match the context's executor request before passing
 * control on. A failed match ends the chain with an exception. A successful match is reported to
 * the listener, then the next step runs.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutors;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutorsMatched;

public final class RequirementsMatchingStage implements ExecutionStep {

    private final TestExecutors executorProviders;
    private final ExecutionEventListener listener;
    private final ExecutionStep next;

    public RequirementsMatchingStage(
            TestExecutors executorProviders,
            ExecutionEventListener listener,
            ExecutionStep next) {
        this.executorProviders = executorProviders;
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        // Runs before next, so later steps execute only after a match has been found.
        ensureExecutorsAvailable(context.toExecutorOptions());

        next.execute(context);
    }

    private void ensureExecutorsAvailable(ExecutorsRequest executorsRequest) {
        TestExecutorsMatched testExecutorsMatched = executorProviders.matchExecutors(executorsRequest);
        if (!testExecutorsMatched.hasMatchingExecutors()) {
            // The listener is not notified in this case, and the exception propagates out of
            // execute.
            throw new TestDistributionException("No executors available for requirements " + executorsRequest.requirements());
        }
        // Only reached on a successful match, so the listener receives only results that have
        // matching executors.
        listener.onExecutorEvent(testExecutorsMatched);
    }
}
