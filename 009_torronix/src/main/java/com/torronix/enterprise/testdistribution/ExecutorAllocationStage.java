/*
 * Asks the executor providers for executors that match the context's executor request and rejects
 * an estimate of zero. It then reports the local and remote estimates to the listener and passes a
 * context carrying the estimations to the next stage.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.distribution.executors.CombinedExecutorEstimation;
import com.torronix.enterprise.distribution.executors.ExecutorsProvider;
import com.torronix.enterprise.distribution.executors.ExecutorsRequest;

import java.time.Clock;

public final class ExecutorAllocationStage implements ExecutionStage {

    private final ExecutorsProvider executorProviders;
    private final SchedulingListener listener;
    private final Clock clock;
    private final ExecutionStage next;

    public ExecutorAllocationStage(ExecutorsProvider executorProviders,
                                   SchedulingListener listener,
                                   Clock clock,
                                   ExecutionStage next) {
        this.executorProviders = executorProviders;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        // The context must already hold a test plan, since the request's test count comes from it.
        ExecutorsRequest executorsRequest = context.createExecutorsRequest();

        CombinedExecutorEstimation executorEstimations = allocateExecutors(executorsRequest);

        next.execute(context.withExecutorEstimations(executorEstimations));
    }

    private CombinedExecutorEstimation allocateExecutors(ExecutorsRequest executorsRequest) {
        CombinedExecutorEstimation executorEstimations = executorProviders.acquire(executorsRequest);

        // With zero estimated executors no test could run, so scheduling stops here, the
        // requirement names go into the message and the next stage is never called.
        if (executorEstimations.getEstimatedExecutors() == 0) {
            throw new SchedulingException("No executors available for requirements " + executorsRequest.getRequirements());
        }

        listener.onEvent(ExecutorsEstimatedEvent.of(clock.instant(), executorEstimations.getLocalEstimate(), executorEstimations.getRemoteEstimate()));
        return executorEstimations;
    }
}
