/*
 * Executor provider that never supplies executors: both acquire calls only check the request and
 * then return the empty estimate or the NONE subscription, and close does nothing.
 */
package com.torronix.enterprise.distribution.executors;

import java.util.function.Supplier;

public class OfflineTestExecutorProvider implements ExecutorProvider {

    private final Supplier<RuntimeException> offlineError;

    public OfflineTestExecutorProvider(Supplier<RuntimeException> offlineError) {
        this.offlineError = offlineError;
    }

    @Override
    public ExecutorEstimation acquire(ExecutorsRequest executorsRequest) {
        validateRequest(executorsRequest);
        return ExecutorEstimation.EMPTY;
    }

    @Override
    public ExecutorSubscription acquireWithListener(
        ExecutorsRequest executorsRequest,
        int executorCount,
        TestExecutorListener listener,
        TestExecutorProviderListener providerListener
    ) {
        validateRequest(executorsRequest);
        return ExecutorSubscription.NONE;
    }

    @Override
    public void close() {}

    private void validateRequest(ExecutorsRequest executorsRequest) {
        // Rejects requests that allow no local executors: a maximum of 0 throws the supplied
        // exception, while 1 or more passes.
        if (executorsRequest.getMaxLocalExecutors() < 1) {
            throw offlineError.get();
        }
    }

}
