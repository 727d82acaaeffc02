/*
 * Contract for obtaining test executors: acquire yields an estimate for a request, and
 * acquireWithListener yields a subscription bounded by a maximum executor count. It is closeable
 * through AutoCloseable.
 */
package com.torronix.enterprise.distribution.executors;

public interface ExecutorProvider extends AutoCloseable {

    interface TestExecutorProviderListener {
        void onExecutorAcquired(TestExecutor executor);
    }

    ExecutorEstimation acquire(ExecutorsRequest executorsRequest);

    ExecutorSubscription acquireWithListener(
        ExecutorsRequest executorsRequest,
        int maximumExecutors,
        TestExecutorListener listener,
        TestExecutorProviderListener providerListener
    );

}
