/*
 * Matches and subscribes to test executors for a request; close drops AutoCloseable's checked
 * exception, so callers need no catch.
 */
package com.torronix.enterprise.testdistribution.client.executor;

public interface TestExecutors extends AutoCloseable {
    TestExecutorsMatched matchExecutors(ExecutorsRequest executorsRequest);

    ExecutorSubscription subscribe(ExecutorsRequest executorsRequest, ExecutorListener executorListener, TestExecutorProvider.ProviderListener listener);

    @Override
    void close();
}
