/*
 * Provides executors when no remote service is reachable. Requests that allow fewer than one local
 * executor fail with the exception from the supplier. Other requests report no matching executors,
 * or come back as NOT_STARTED.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.function.Supplier;

public class OfflineExecutorProvider implements ExecutorProvider {

    private final Supplier<RuntimeException> offlineErrorSupplier;

    public OfflineExecutorProvider(Supplier<RuntimeException> offlineError) {
        this.offlineErrorSupplier = offlineError;
    }

    @Override
    public boolean hasMatchingExecutors(ExecutorsRequest executorsRequest) {
        ensureOnline(executorsRequest);
        // Reached only when at least one local executor is allowed. It still reports no matches.
        return false;
    }

    @Override
    public ExecutionOutcome execute(ExecutorsRequest executorsRequest, ExecutorListener executorListener, ProviderListener providerListener) {
        ensureOnline(executorsRequest);
        return ExecutionOutcome.NOT_STARTED;
    }

    @Override
    public void close() {
    }

    /**
     * Example: a maximum of 0 local executors throws the supplier's exception, and a maximum of 2
     * returns normally. The exception is obtained from the supplier only when it is about to be
     * thrown.
     */
    private void ensureOnline(ExecutorsRequest executorsRequest) {
        if (executorsRequest.getMaxLocalExecutors() < 1) {
            throw offlineErrorSupplier.get();
        }
    }

}
