package com.torronix.enterprise.testdistribution.obfuscated.executor;

/**
 * Source of test executors: estimate() sizes a request, start() launches up to a given count and
 * reports through the listeners, and shutdown() closes the provider.
 */
public interface TestExecutorProvider {
    ExecutorEstimation estimate(ExecutorsRequest executorsRequest);

    Subscription start(ExecutorsRequest executorsRequest, int maxExecutorsCount, TestExecutorListener executorListener, ProviderListener providerListener);

    void shutdown();

    /**
     * Hears of each executor a provider starts and of any failure.
     */
    interface ProviderListener {
        void onExecutorStarted(TestExecutor executor);
        void onError(Throwable throwable);
    }

}
