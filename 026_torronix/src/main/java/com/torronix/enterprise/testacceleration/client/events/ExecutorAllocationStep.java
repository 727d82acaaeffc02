/*
 * Checks that executors can be matched for the context's executor request before any later stage
 * runs. It reports the start and end of matching to the test event listener, with times from the
 * injected clock. When matching finds no executors, it stops the chain with a
 * TestAccelerationException.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorProviders;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorsRequest;

import java.time.Clock;

public final class ExecutorAllocationStep implements TestAccelerationStage {

    private final ExecutorProviders executorProviders;
    private final TestEventListener listener;
    private final Clock clock;

    private final TestAccelerationStage next;

    public ExecutorAllocationStep(ExecutorProviders executorProviders, TestEventListener listener, Clock clock, TestAccelerationStage next) {
        this.executorProviders = executorProviders;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(TestAccelerationContext context) throws InterruptedException {
        // Allocation comes first; if it throws, the next stage is never called.
        allocateExecutors(context.getExecutorsRequest());
        next.execute(context);
    }

    private void allocateExecutors(ExecutorsRequest executorsRequest) {
        listener.onEvent(ExecutorMatchingStartedEvent.of(clock.instant()));
        ExecutorProviders.MatchingResult matchingResult = executorProviders.match(executorsRequest);
        // An empty match throws before the finished event, so listeners then see a start with no
        // matching finish; the message includes the request's requirements.
        if (!matchingResult.hasExecutors()) {
            throw new TestAccelerationException("No executors available for requirements " + executorsRequest.getRequirements());
        }
        listener.onEvent(ExecutorMatchingFinishedEvent.of(clock.instant(), matchingResult));
    }
}
