/*
 * Pipeline stage that starts executor acquisition before the rest of the run and stops it
 * afterwards. Acquired executors go into a TestExecutorQueue sized by the number of partitions.
 * The next stage gets that queue and the subscription through the context.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.distribution.executors.ExecutorProvider;
import com.torronix.enterprise.distribution.executors.ExecutorSubscription;
import com.torronix.enterprise.distribution.executors.ExecutorsProvider;
import com.torronix.enterprise.distribution.executors.TestExecutor;
import com.torronix.enterprise.distribution.executors.TestExecutorListener;

public final class ExecutorProvisioningStage implements ExecutionStage {

    private final ExecutorsProvider executorProviders;
    private final TestExecutorListener executorListener;
    private final ExecutionStage nextStage;

    public ExecutorProvisioningStage(
        ExecutorsProvider executorProviders,
        TestExecutorListener executorListener,
        ExecutionStage nextStage
    ) {
        this.executorProviders = executorProviders;
        this.executorListener = executorListener;
        this.nextStage = nextStage;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        TestExecutorQueue executorQueue = new TestExecutorQueue(context.requirePartitions().size());
        // The request and the estimations held in the context decide how many executors each
        // provider is asked for.
        ExecutorSubscription executorSubscription = executorProviders.acquireWithListener(
            context.createExecutorsRequest(),
            context.requireExecutorEstimations(),
            executorListener,
            toSubscriptionListener(executorQueue)
        );
        try {
            nextStage.execute(
                context
                    .withExecutorQueue(executorQueue)
                    .withExecutorSubscription(executorSubscription)
            );
        } finally {
            // Cancelling in finally stops further acquisitions even when the next stage throws or
            // is interrupted.
            executorSubscription.cancel();
        }
    }

    private static ExecutorProvider.TestExecutorProviderListener toSubscriptionListener(TestExecutorQueue executorQueue) {
        return new ExecutorProvider.TestExecutorProviderListener() {
            @Override
            public void onExecutorAcquired(TestExecutor executor) {
                // Each executor a provider acquires is handed to the queue that the next stage
                // receives.
                executorQueue.returnExecutor(executor);
            }
        };
    }

}
