/*
 * Stands in for executor acquisition when no remote source can be used. A request that allows at
 * least one local executor proceeds, but it is told that nothing matches and gets an empty
 * subscription. Any other request fails with the configured offline error.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import java.util.function.Supplier;

public class OfflineExecutorsProvider implements TestExecutorSource {

    private final Supplier<RuntimeException> offlineError;

    public OfflineExecutorsProvider(Supplier<RuntimeException> offlineError) {
        this.offlineError = offlineError;
    }

    @Override
    public boolean hasMatchingExecutors(ExecutorsRequest executorsRequest) {
        checkExecutorsAvailable(executorsRequest);
        return false;
    }

    @Override
    public ExecutorSubscription subscribe(ExecutorsRequest executorsRequest, ExecutorListener executorListener, TestExecutorSource.ExecutorCallback providerListener) {
        checkExecutorsAvailable(executorsRequest);
        return ExecutorSubscription.EMPTY;
    }

    @Override
    public void close() {}

    /**
     * For example, a maximum of 0 local executors throws, while a maximum of 2 lets the caller
     * continue locally.
     */
    private void checkExecutorsAvailable(ExecutorsRequest executorsRequest) {
        if (executorsRequest.getMaxLocalExecutors() < 1) {
            throw offlineError.get();
        }
    }
}
