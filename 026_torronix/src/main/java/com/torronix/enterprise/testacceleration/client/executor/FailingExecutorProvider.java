/*
 * An ExecutorProvider that never supplies executors. It throws whenever a request allows fewer
 * than one local executor. Both factories capture a caller-supplied function that turns a fixed
 * explanatory message into the exception, so the caller decides the exception type. When the
 * request does allow local executors, hasCapacity reports false and start returns the empty handle
 * instead of throwing.
 */
package com.torronix.enterprise.testacceleration.client.executor;

import java.util.function.Function;
import java.util.function.Supplier;

public class FailingExecutorProvider implements ExecutorProvider {

    /**
     * Invoked on every failed check, so the message and exception are built only when a request is
     * rejected.
     */
    private final Supplier<RuntimeException> failure;

    public static FailingExecutorProvider createOfflineProvider(Function<String, RuntimeException> exceptionFactory) {
        return new FailingExecutorProvider(() -> {
            String message = "This build is running in offline mode but local executors have "
                + "been disabled. Try setting maxLocalExecutors > 0 when running in offline mode.";
            return exceptionFactory.apply(message);
        });
    }

    public static FailingExecutorProvider createRemoteProvider(Function<String, RuntimeException> exceptionFactory) {
        return new FailingExecutorProvider(() -> {
            String message = "Remote executors cannot be used as no Gradle Enterprise server is configured. "
                + "Try setting maxLocalExecutors > 0.";
            return exceptionFactory.apply(message);
        });
    }

    private FailingExecutorProvider(Supplier<RuntimeException> exceptionSupplier) {
        this.failure = exceptionSupplier;
    }

    @Override
    public boolean hasCapacity(ExecutorsRequest executorsRequest) {
        requireCapacity(executorsRequest);
        return false;
    }

    @Override
    public ExecutorHandle start(
        ExecutorsRequest executorsRequest,
        ExecutionListener executorListener,
        Listener providerListener
    ) {
        requireCapacity(executorsRequest);
        return ExecutorHandle.EMPTY;
    }

    @Override
    public void close() {}

    /**
     * A request with maxLocalExecutors 0 or below throws. A request with 1 or more passes, and the
     * caller then gives its no-capacity answer.
     */
    private void requireCapacity(ExecutorsRequest executorsRequest) {
        if (executorsRequest.getMaxLocalExecutors() < 1) {
            throw failure.get();
        }
    }
}
