/*
 * Rejects executor requests that allow no local executors by throwing an exception built from a
 * fixed message, and otherwise declines the request. The two factories differ only in the message
 * handed to the caller's exception factory. For example, maxLocalExecutors 0 makes both accepts
 * and create throw, while maxLocalExecutors 2 makes accepts return false and create return
 * Executable.IDLE.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.function.Function;
import java.util.function.Supplier;

public class FailingExecutorProvider implements ExecutorProvider {
    /**
     * Called again on each failed check, so every throw gets a fresh exception from the factory.
     */
    private final Supplier<RuntimeException> exceptionSupplier;

    public static FailingExecutorProvider forOfflineMode(Function<String, RuntimeException> exceptionFactory) {
        return new FailingExecutorProvider(() -> exceptionFactory.apply("This build is running in offline mode but local executors have been disabled. Try setting maxLocalExecutors > 0 when running in offline mode."));
    }

    public static FailingExecutorProvider forNoServer(Function<String, RuntimeException> exceptionFactory) {
        return new FailingExecutorProvider(() -> exceptionFactory.apply("Remote executors cannot be used as no Gradle Enterprise server is configured. Try setting maxLocalExecutors > 0."));
    }

    private FailingExecutorProvider(Supplier<RuntimeException> exceptionSupplier) {
        this.exceptionSupplier = exceptionSupplier;
    }

    @Override
    public boolean accepts(ExecutorsRequest executorsRequest) {
        requireLocalExecutors(executorsRequest);
        return false;
    }

    @Override
    public Executable create(ExecutorsRequest executorsRequest, ExecutorListener executorListener, ExecutorProvider.Listener providerListener) {
        requireLocalExecutors(executorsRequest);
        return Executable.IDLE;
    }

    @Override
    public void close() {
        // no-op
    }

    private void requireLocalExecutors(ExecutorsRequest executorsRequest) {
        if (executorsRequest.getMaxLocalExecutors() < 1) {
            throw exceptionSupplier.get();
        }
    }
}
