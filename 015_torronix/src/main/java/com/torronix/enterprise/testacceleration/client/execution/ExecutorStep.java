/*
 * Wraps the next execution step with a live subscription to executor providers. It builds a
 * progress tracker over the context's partitions and a queue fed by the providers' callback. The
 * callback offers each available executor to the queue and fails the tracker when a provider
 * fails. The next step runs with the tracker, queue and subscription in its context. The
 * subscription is cancelled both when the tracker completes and when the next step returns or
 * throws.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.executor.ExecutorSubscription;

import java.time.Clock;

public final class ExecutorStep implements ExecutionStep {
    private final com.torronix.enterprise.testacceleration.client.executor.ExecutorProviders executorProviders;
    private final com.torronix.enterprise.testacceleration.client.executor.ExecutorListener executorListener;
    private final Clock clock;
    private final ExecutionStep next;

    public ExecutorStep(com.torronix.enterprise.testacceleration.client.executor.ExecutorProviders executorProviders, com.torronix.enterprise.testacceleration.client.executor.ExecutorListener executorListener, Clock clock, ExecutionStep next) {
        this.executorProviders = executorProviders;
        this.executorListener = executorListener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void run(TestExecutionContext context) throws InterruptedException {
        PartitionProgressTracker progressTracker = new PartitionProgressTracker(context.requirePartitions());
        TestExecutorQueue testExecutorQueue = new TestExecutorQueue(progressTracker);

        // The callback can fire from this point on, so the queue and tracker have to exist before
        // subscribing.
        ExecutorSubscription executorOperation = executorProviders.subscribe(context.toExecutionOptions(), executorListener, createExecutorCallback(testExecutorQueue, progressTracker));
        executorListener.started(clock.instant());

        // Cancelling on completion releases the subscription as soon as the tracker completes,
        // without waiting for the next step to return.
        progressTracker.onCompletion(executorOperation::cancel);

        try {
            TestExecutionContext contextWithTrackerAndQueue = context
                    .withProgressTracker(progressTracker)
                    .withExecutorQueue(testExecutorQueue)
                    .withSubscription(executorOperation);
            next.run(contextWithTrackerAndQueue);
        } finally {
            // Runs even when the next step throws or is interrupted, so the subscription does not
            // outlive this call. cancel may be called twice this way, once from onCompletion and
            // once here.
            executorOperation.cancel();
        }
    }

    private static com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider.Callback createExecutorCallback(TestExecutorQueue testExecutorQueue, PartitionProgressTracker progressTracker) {
        return new com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider.Callback() {
            @Override
            public void executorAvailable(com.torronix.enterprise.testacceleration.client.executor.StreamingTestExecutor streamingTestExecutor) {
                testExecutorQueue.offer(streamingTestExecutor);
            }

            @Override
            public void failed(Throwable cause) {
                progressTracker.fail(cause);
            }
        };
    }
}
