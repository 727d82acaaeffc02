/*
 * Checks, before the rest of the chain runs, that the executor selector can satisfy the context's
 * executor request, and reports progress and the selection result to a listener along the way.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSelector;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;

import java.time.Clock;

public final class ExecutorRequirementsStage implements ContextHandler {
    private final ExecutorSelector executorProviders;
    private final SelectionEventListener listener;
    private final Clock clock;
    private final ContextHandler next;

    public ExecutorRequirementsStage(ExecutorSelector executorProviders, SelectionEventListener listener, Clock clock, ContextHandler next) {
        this.executorProviders = executorProviders;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void handle(ExecutionContext context) throws InterruptedException {
        // If no executors are available the exception propagates before next.handle, so no later
        // stage runs.
        checkExecutorsAvailable(context.toExecutorConfig());
        next.handle(context);
    }

    private void checkExecutorsAvailable(ExecutorsRequest executorsRequest) {
        // A progress event goes out before selection so listeners see activity while select runs;
        // the result event is sent only when executors are available.
        this.listener.onEvent(ProgressEvent.of(clock.instant()));
        ExecutorSelector.Selection result = this.executorProviders.select(executorsRequest);
        if (!result.isAvailable()) {
            // The message carries the request's requirements to show which constraints could not
            // be met.
            throw new TestDistributionException("No executors available for requirements " + executorsRequest.getRequirements());
        }
        this.listener.onEvent(ExecutorResultEvent.of(clock.instant(), result));
    }
}
