/*
 * Obtains executors for the partitions already in the context, then runs the rest of the chain
 * with them. A progress tracker over the partitions, and a queue fed by that tracker, are built
 * before the subscription exists. The callbacks handed to the executor provider can therefore
 * route started executors into the queue and failures into the tracker from the first event on.
 * The next stage sees the context with tracker, queue and subscription set, and the subscription
 * is closed whether that stage returns or throws.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.Executor;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorListener;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorProviders;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorSubscription;

public final class ExecutorStage implements Stage {

    private final ExecutorProviders executorProviders;
    private final ExecutorListener executorListener;
    private final Stage next;

    public ExecutorStage(ExecutorProviders executorProviders, ExecutorListener executorListener, Stage next) {
        this.executorProviders = executorProviders;
        this.executorListener = executorListener;
        this.next = next;
    }

    @Override
    public void awaitEvent(ExecutionContext context) throws InterruptedException {
        ProgressTracker progressTracker = new ProgressTracker(context.requirePartitions());
        TestExecutorQueue queue = new TestExecutorQueue(progressTracker);
        ExecutorSubscription subscription = executorProviders.createExecutor(context.buildExecutorDescriptor(), executorListener, subscriptionListener(queue, progressTracker));
        // The tracker is also handed a way to close the subscription itself.
        progressTracker.track(subscription::close);

        try {
            ExecutionContext updated = context.withProgressTracker(progressTracker)
                    .withQueue(queue)
                    .withSubscription(subscription);

            next.awaitEvent(updated);
        } finally {
            subscription.close();
        }
    }

    private static ExecutorProvider.Callbacks subscriptionListener(TestExecutorQueue queue, ProgressTracker progressTracker) {
        return new ExecutorProvider.Callbacks() {
            @Override
            public void onStarted(Executor executor) {
                queue.onStarted(executor);
            }

            @Override
            public void onFailure(Throwable failure) {
                progressTracker.onFailure(failure);
            }
        };
    }
}
