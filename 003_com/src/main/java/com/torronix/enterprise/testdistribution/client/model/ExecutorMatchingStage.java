/*
 * Checks that the executor provider can satisfy the context's executor request before passing
 * control to the next step. If no executors match, the chain stops with an exception. Otherwise
 * the availability result is reported to the execution listener and execution continues.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.exception.BaseException;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorAvailability;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorsRequest;

public final class ExecutorMatchingStage implements ExecutionStep {

    private final ExecutorProvider executorProviders;
    private final ExecutionListener listener;
    private final ExecutionStep next;

    public ExecutorMatchingStage(ExecutorProvider executorProviders, ExecutionListener listener, ExecutionStep next) {
        this.executorProviders = executorProviders;
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void execute(TestDistributionContextBase context) throws InterruptedException {
        checkExecutorsAvailable(context.toExecutionConfig());
        next.execute(context);
    }

    private void checkExecutorsAvailable(ExecutorsRequest executorsRequest) {
        ExecutorAvailability testExecutorsMatched = executorProviders.checkAvailability(executorsRequest);

        // When no executors match, the next step never runs and the listener gets no event; the
        // message includes the requested requirements so it shows what could not be matched.
        if (!testExecutorsMatched.hasExecutors()) {
            throw new BaseException("No executors available for requirements " + executorsRequest.getRequirements());
        }

        listener.onExecutionEvent(testExecutorsMatched);
    }
}
