/*
 * Obtains test executors for the downstream chain. It builds a progress tracker over the
 * partitions already placed in the context, subscribes to the executor providers, and passes the
 * tracker, an executor queue and the subscription on in a new context. Executors reported by the
 * providers go into the queue and provider failures go to the tracker, so both can arrive while
 * later steps run.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.execution.ExecutorListener;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorProvider;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorProviders;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorSubscription;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutor;

public final class ExecutorStep implements ContextHandler {

    private final ExecutorProviders executorProviders;
    private final ExecutorListener executorListener;
    private final ContextHandler next;

    public ExecutorStep(
        ExecutorProviders executorProviders,
        ExecutorListener executorListener,
        ContextHandler next
    ) {
        this.executorProviders = executorProviders;
        this.executorListener = executorListener;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        ProgressTracker progressTracker = new ProgressTracker(context.getPartitions());
        ExecutorCallback executorQueue = new ExecutorCallback(progressTracker);
        // The subscription is requested before the chain runs, so providers may start delivering
        // executors into the queue while later steps are still setting up.
        ExecutorSubscription executorSubscription = executorProviders.requestExecutors(context.getExecutorsRequest(), executorListener,
            executorCallback(executorQueue, progressTracker));
        // Gives the tracker a way to release the subscription, in addition to the release in the
        // finally block below.
        progressTracker.track(executorSubscription::release);
        try {
            ExecutionContext requestedExecutorsContext = context.withProgressTracker(progressTracker)
                .withExecutorQueue(executorQueue)
                .withExecutorSubscription(executorSubscription);
            next.execute(requestedExecutorsContext);
        } finally {
            executorSubscription.release();
        }
    }

    private static ExecutorProvider.Callback executorCallback(ExecutorCallback executorQueue, ProgressTracker progressTracker) {
        return new ExecutorProvider.Callback() {
            @Override
            public void onExecutor(TestExecutor executor) {
                executorQueue.add(executor);
            }

            @Override
            public void onFailure(Throwable failure) {
                progressTracker.fail(failure);
            }
        };
    }

}
