/*
 * Owns executor acquisition for one acceleration run. It creates a progress tracker over the
 * context's partitions and an executor queue tied to that tracker. It subscribes to the executor
 * providers with a callback that queues each offered executor and reports provider failures to the
 * tracker. The downstream stage runs with all three in its context. The subscription is cancelled
 * when the tracker cancels and again in a finally block, so it ends even when the downstream stage
 * throws or is interrupted.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.executor.ExecutionListener;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorProviders;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testacceleration.client.executor.TestExecutor;

/**
 * {@link com.torronix.enterprise.testacceleration.client.executor.TestExecutor} lifecycle owner
 */
public final class ExecutorRunStage implements TestAccelerationStage {

    private final ExecutorProviders executorProviders;
    private final ExecutionListener executorListener;
    private final TestAccelerationStage next;

    public ExecutorRunStage(
        ExecutorProviders executorProviders,
        ExecutionListener executorListener,
        TestAccelerationStage next
    ) {
        this.executorProviders = executorProviders;
        this.executorListener = executorListener;
        this.next = next;
    }

    @Override
    public void execute(TestAccelerationContext context) throws InterruptedException {
        ProgressTracker progressTracker = new ProgressTracker(context.getPartitions());
        TestExecutorQueue executorQueue = new TestExecutorQueue(progressTracker);

        ExecutorSubscription executorSubscription = executorProviders.subscribe(
            context.getExecutorConfiguration(),
            executorListener,
            createExecutorListener(executorQueue, progressTracker)
        );

        // Set only after subscribe returns, because the handler refers to the subscription;
        // tracker cancellation then stops further executor offers.
        progressTracker.setCancellationHandler(executorSubscription::cancel);

        try {
            TestAccelerationContext c = context
                .withProgressTracker(progressTracker)
                .withExecutorQueue(executorQueue)
                .withExecutorSubscription(executorSubscription);
            next.execute(c);
        } finally {
            // Runs on normal return, exception or interrupt, so providers stop offering executors
            // once the downstream stages finish.
            executorSubscription.cancel();
        }
    }

    /**
     * Executors offered by providers go into the queue; provider failures fail the tracker instead
     * of being thrown to the provider.
     */
    private static ExecutorProvider.Callback createExecutorListener(TestExecutorQueue executorQueue, ProgressTracker progressTracker) {
        return new ExecutorProvider.Callback() {
            @Override
            public void onExecutorAvailable(TestExecutor executor) {
                executorQueue.add(executor);
            }

            @Override
            public void onFailure(Throwable failure) {
                progressTracker.fail(failure);
            }
        };
    }

}
