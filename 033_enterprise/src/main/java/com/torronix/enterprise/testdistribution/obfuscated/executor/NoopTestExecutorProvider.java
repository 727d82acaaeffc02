package com.torronix.enterprise.testdistribution.obfuscated.executor;

/**
 * Provider that supplies no executors: its estimate is always zero, and start() ignores its
 * arguments and never calls either listener.
 */
public class NoopTestExecutorProvider implements TestExecutorProvider {

    @Override
    public ExecutorEstimation estimate(ExecutorsRequest executorsRequest) {
        return new ZeroExecutorEstimation();
    }

    @Override
    public Subscription start(ExecutorsRequest executorsRequest, int maxExecutors, TestExecutorListener executorListener, ProviderListener providerListener) {
        return new NoopSubscription();
    }

    @Override
    public void shutdown() {
    }

}
