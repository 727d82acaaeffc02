/*
 * Checks that executors can satisfy the request before the rest of the chain runs. It reports a
 * requested event, then either an available event or a failure that stops the chain.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.execution.ExecutorProviders;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorsRequest;
import com.torronix.enterprise.testacceleration.client.failure.TestAccelerationException;

import java.time.Clock;

public final class ExecutorsRequestStep implements ContextHandler {

    private final ExecutorProviders executorProvider;
    private final DiscoveryListener listener;
    private final Clock clock;
    private final ContextHandler next;

    public ExecutorsRequestStep(
        ExecutorProviders executorProviders,
        DiscoveryListener listener,
        Clock clock,
        ContextHandler next
    ) {
        this.executorProvider = executorProviders;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        reportExecutors(context.getExecutorsRequest());
        next.execute(context);
    }

    /**
     * Both events take their timestamps from the injected clock, so the gap between them is the
     * time the availability lookup took.
     */
    private void reportExecutors(ExecutorsRequest executorsRequest) {
        listener.execute(ExecutorsRequestedEvent.create(clock.instant()));
        ExecutorProviders.Availability executorsAvailability = executorProvider.executorsFor(executorsRequest);
        // When no executors are available, the exception is thrown before the available event and
        // before next runs, and its message includes the request's requirements.
        if (!executorsAvailability.isAvailable()) {
            throw new TestAccelerationException("No executors available for requirements " + executorsRequest.getRequirements());
        }
        listener.execute(ExecutorsAvailableEvent.create(clock.instant(), executorsAvailability));
    }

}
