/*
 * Pipeline stage that emits a session-start event, then asks the executor providers whether any
 * executor can meet the context's executor descriptor. If none can, it fails with a
 * TestAccelerationException. Otherwise it emits an execution-result event carrying the
 * availability and calls the next handler.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorProviders;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorsRequest;

import java.time.Clock;

public final class ExecutorAvailabilityCheck implements BlockingHandler {

    private final ExecutorProviders executorProviders;
    private final ExecutionListener listener;
    private final Clock clock;

    private final BlockingHandler next;


    public ExecutorAvailabilityCheck(
        ExecutorProviders executorProviders,
        ExecutionListener listener,
        Clock clock,
        BlockingHandler next
    ) {
        this.executorProviders = executorProviders;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }


    @Override
    public void awaitEvent(ExecutionContext context) throws InterruptedException {
        // The check runs first, so the next stage is never reached when no executor is available.
        checkExecutors(context.buildExecutorDescriptor());
        next.awaitEvent(context);
    }


    private void checkExecutors(ExecutorsRequest executorsRequest) {
        // The start event is sent before the check, so listeners see a session start even when the
        // check then throws.
        listener.onSessionStart(SessionStartEvent.of(clock.instant()));

        ExecutorProviders.Availability availability = executorProviders.checkAvailability(executorsRequest);

        if (!availability.hasExecutors()) {
            throw new TestAccelerationException("No executors available for requirements " + executorsRequest.getRequirements());
        }
        listener.onExecutionResult(ExecutionResultEvent.of(clock.instant(), availability));
    }

}
