/*
 * Answers executor requests without offering any executors of its own. A request that allows at
 * least one local executor gets the EMPTY estimation or the NONE2 subscription. Any other request
 * fails with the exception built by the supplied factory.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.function.Supplier;

public class OfflineTestExecutorProvider implements ExecutorProvider {

    private final Supplier<RuntimeException> offlineError;

    public OfflineTestExecutorProvider(Supplier<RuntimeException> offlineError) {
        this.offlineError = offlineError;
    }

    @Override
    public ExecutorEstimation estimate(ExecutorsRequest request) {
        ensureAvailable(request);
        return ExecutorEstimation.EMPTY;
    }

    @Override
    public ExecutorSubscription subscribe(ExecutorsRequest request,
                                          int maxExecutors,
                                          ExecutorListener listener,
                                          ExecutorProvider.ProviderListener failureListener) {
        ensureAvailable(request);
        return ExecutorSubscription.NONE2;
    }

    @Override
    public void close() {
    }

    /**
     * A request whose getMaxLocalExecutors is 0 or negative throws a newly supplied exception,
     * while 1 or more passes.
     */
    private void ensureAvailable(ExecutorsRequest request) {
        if (request.getMaxLocalExecutors() < 1) {
            throw offlineError.get();
        }
    }
}
