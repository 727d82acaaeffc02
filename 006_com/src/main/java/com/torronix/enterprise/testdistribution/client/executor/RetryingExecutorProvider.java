/*
 * Wraps another ExecutorSelector so that select runs the delegate's select inside a policy
 * configured for each request, while createExecutor and close pass straight through to the
 * delegate. The policy is given a predicate that flags selections which are not available, the
 * Throwable class, and two debug logging callbacks.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryingExecutorProvider implements ExecutorSelector {
    private static final Logger logger = LoggerFactory.getLogger(RetryingExecutorProvider.class);

    private final ExecutorSelector delegate;
    private final Duration estimationRetryDelay;

    public RetryingExecutorProvider(ExecutorSelector delegate, Duration estimationRetryDelay) {
        this.delegate = delegate;
        this.estimationRetryDelay = estimationRetryDelay;
    }

    @Override
    public Selection select(ExecutorsRequest executorsRequest) {
        com.torronix.enterprise.testdistribution.obfuscated.co.x<Selection> retryPolicy = com.torronix.enterprise.testdistribution.obfuscated.co.w.<Selection>a()
                .b(result -> !result.isAvailable())
                .b(Throwable.class)
                .b(-1)
                .a(event -> logger.debug("Has matching executors: {}", event.a().isAvailable()))
                .c(event -> logger.debug("Retry {} to get matching executors", event.c()));

        // Retry with a delay only when the wait timeout is longer than that delay
        Duration maxDuration = executorsRequest.getWaitTimeout();
        // The comparison is strict: a 30s wait with a 5s delay takes this branch and passes both
        // durations, while a 5s wait with a 5s delay passes 0 instead.
        if (maxDuration.compareTo(estimationRetryDelay) > 0) {
            retryPolicy.c(maxDuration);
            retryPolicy.b(estimationRetryDelay);
        } else {
            retryPolicy.b(0);
        }

        // The supplier calls delegate.select with the same request each time it runs.
        return com.torronix.enterprise.testdistribution.obfuscated.co.j.a(retryPolicy.a()).a(() -> delegate.select(executorsRequest));
    }

    @Override
    public FallbackExecutor createExecutor(ExecutorsRequest executorsRequest, ExecutorListener executorListener, ExecutorProvider.Listener listener) {
        return delegate.createExecutor(executorsRequest, executorListener, listener);
    }

    @Override
    public void close() {
        delegate.close();
    }
}
