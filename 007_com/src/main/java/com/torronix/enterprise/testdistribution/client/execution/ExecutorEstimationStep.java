/*
 * Pipeline step that asks the TestExecutor for a composite estimate of executors matching the
 * context's request and rejects a total of zero. It then reports the local and remote counts to
 * the listener, stamped with the clock's time, and passes a context carrying the estimate to the
 * next step.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.client.executor.CompositeEstimation;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;

import java.time.Clock;

public final class ExecutorEstimationStep implements TestExecutionStep {
    private final TestExecutor executorProviders;
    private final ExecutionListener listener;
    private final Clock clock;
    private final TestExecutionStep next;

    public ExecutorEstimationStep(TestExecutor executorProviders, ExecutionListener listener, Clock clock, TestExecutionStep next) {

        this.executorProviders = executorProviders;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        ExecutorsRequest executorsRequest = context.toExecutorRequest();
        CompositeEstimation executorEstimations = estimateExecutors(executorsRequest);
        // The next step receives a copy of the context with the estimate attached, not the
        // original context.
        next.execute(context.withEstimations(executorEstimations));
    }

    private CompositeEstimation estimateExecutors(ExecutorsRequest executorsRequest) {
        CompositeEstimation executorEstimations = executorProviders.estimate(executorsRequest);
        // A zero total means no executor meets the requirements, so the run stops here with an
        // exception naming them and the next step is never called.
        if (executorEstimations.getEstimatedExecutors() == 0) {
            throw new TestDistributionException("No executors available for requirements " + executorsRequest.getRequirements());
        }
        // The event is published only after the zero check, so listeners never see an estimate for
        // a run that is rejected.
        listener.onEvent(ExecutorEstimate.create(clock.instant(), executorEstimations.getLocalExecutors(), executorEstimations.getRemoteExecutors()));
        return executorEstimations;
    }
}
