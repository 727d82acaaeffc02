/*
 * Wraps another provider so that availability checks are polled until executors are found or the
 * request's wait timeout runs out. Subscribing and closing go straight to the delegate.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.Failsafe;
import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.RetryPolicy;
import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.event.ExecutionAttemptedEvent;
import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.function.CheckedConsumer;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryingExecutorsProvider implements ExecutorProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(RetryingExecutorsProvider.class);

    private final ExecutorProvider delegate;
    private final Duration estimationRetryDelay;

    public RetryingExecutorsProvider(ExecutorProvider delegate, Duration estimationRetryDelay) {
        this.delegate = delegate;
        this.estimationRetryDelay = estimationRetryDelay;
    }

    @Override
    public ExecutorAvailability checkAvailability(ExecutorsRequest executorsRequest) {
        // A result without executors triggers a retry, but any thrown exception aborts at once
        // instead of being retried. The retry count is unbounded, so time is the only limit.
        RetryPolicy<ExecutorAvailability> retryPolicy = new RetryPolicy<ExecutorAvailability>()
            .handleResultIf(estimation -> !estimation.hasExecutors())
            .abortOn(Throwable.class)
            .withMaxRetries(-1)
            .onSuccess(event -> LOGGER.debug("Has matching executors: {}", event.getResult().hasExecutors()))
            .onRetry((CheckedConsumer<ExecutionAttemptedEvent<ExecutorAvailability>>) event -> LOGGER.debug("Retry {} to get matching executors", event.getAttemptCount()));

        // Keep retrying only while the wait timeout exceeds the retry delay
        Duration maxDuration = executorsRequest.getWaitTimeout();
        // For example, a 30 s timeout with a 5 s delay polls the delegate every 5 s until
        // executors appear or 30 s have elapsed.
        if (maxDuration.compareTo(estimationRetryDelay) > 0) {
            retryPolicy.withMaxDuration(maxDuration);
            retryPolicy.withDelay(estimationRetryDelay);
        } else {
            // When the timeout is no longer than the delay, the delegate is queried exactly once.
            retryPolicy.withMaxRetries(0);
        }

        return Failsafe.with(retryPolicy).get(() -> delegate.checkAvailability(executorsRequest));
    }

    @Override
    public ExecutorSubscription subscribe(ExecutorsRequest executorsRequest, ExecutorListener executorListener, TestExecutorSource.ExecutorCallback listener) {
        return delegate.subscribe(executorsRequest, executorListener, listener);
    }

    @Override
    public void close() {
        delegate.close();
    }
}
