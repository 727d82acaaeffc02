/*
 * Executor source used in two steps, estimate then subscribe with that estimation; close throws no
 * checked exception.
 */
package com.torronix.enterprise.testdistribution.client.executor;

public interface TestExecutor extends AutoCloseable {
    CompositeEstimation estimate(ExecutorsRequest request);

    ExecutorSubscription subscribe(ExecutorsRequest request, CompositeEstimation executors, ExecutorListener executorListener, ExecutorProvider.ExecutorEventListener listener);

    @Override
    void close();
}
