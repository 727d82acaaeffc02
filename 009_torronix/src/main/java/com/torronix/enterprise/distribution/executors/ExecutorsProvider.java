/*
 * Counterpart of ExecutorProvider built around a combined estimate: acquire returns one, and
 * acquireWithListener takes it back in place of an executor count.
 */
package com.torronix.enterprise.distribution.executors;

public interface ExecutorsProvider extends AutoCloseable {

    CombinedExecutorEstimation acquire(ExecutorsRequest executorsRequest);

    ExecutorSubscription acquireWithListener(
        ExecutorsRequest executorsRequest,
        CombinedExecutorEstimation combinedEstimation,
        TestExecutorListener listener,
        ExecutorProvider.TestExecutorProviderListener providerListener
    );

}
