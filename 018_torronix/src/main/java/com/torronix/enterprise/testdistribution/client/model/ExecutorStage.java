/*
 * Around the rest of the pipeline, executor delivery stays live: the subscription is opened first,
 * the queue and tracker are added to the context for later steps, and the subscription is closed
 * when those steps end.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutors;

/**
 * Subscribes an executor callback to the executor provider, and then:
 * <ul>
 *     <li>Stores the {@link TestExecutor}s received in an {@link ExecutorQueue}, and records provider failures in the {@link ProgressTracker}.</li>
 *     <li>Once completed, closes the subscription on the executor provider.</li>
 * </ul>
 */
public final class ExecutorStage implements ExecutionStep {

    private final TestExecutors executorProviders;
    private final ExecutorListener executorListener;
    private final ExecutionStep next;

    public ExecutorStage(TestExecutors executorProviders, ExecutorListener executorListener, ExecutionStep next) {
        this.executorProviders = executorProviders;
        this.executorListener = executorListener;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        // requirePartitions means an earlier step must already have put partitions into the
        // context.
        ProgressTracker progressTracker = new ProgressTracker(context.requirePartitions());
        ExecutorQueue executorQueue = new ExecutorQueue(progressTracker);

        // Subscribing before running the next step lets executors arrive while later steps run.
        // Each executor is offered to the queue, and each provider failure is recorded on the
        // tracker.
        ExecutorSubscription executorSubscription =
            executorProviders.subscribe(context.toExecutorOptions(), executorListener, createExecutorListener(executorQueue, progressTracker));
        try {
            next.execute(context
                .withProgressTracker(progressTracker)
                .withExecutorQueue(executorQueue)
                .withExecutorSubscription(executorSubscription));
        } finally {
            // Closed in finally, so the subscription ends even when a later step throws or is
            // interrupted.
            executorSubscription.close();
        }
    }

    private static TestExecutorProvider.ProviderListener createExecutorListener(ExecutorQueue executorQueue,
                                                                                ProgressTracker progressTracker) {
        return new TestExecutorProvider.ProviderListener() {
            @Override
            public void onExecutor(TestExecutor executor) {
                // Only executors are queued; failures go to the tracker instead.
                executorQueue.offer(executor);
            }

            @Override
            public void onFailure(Throwable failure) {
                progressTracker.recordFailure(failure);
            }
        };
    }
}
