/*
 * Wraps another ExecutorMatcher so that findExecutors keeps polling it until it reports matching
 * executors or the request's estimation timeout runs out. start and close pass straight through to
 * the delegate. Each call builds a fresh Failsafe retry policy, so requests share no retry state.
 */
package com.torronix.enterprise.testacceleration.client.executor;

import com.torronix.scan.plugin.internal.dep.dev.failsafe.Failsafe;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.RetryPolicy;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.RetryPolicyBuilder;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryingExecutorProvider implements ExecutorMatcher {
    private static final Logger log = LoggerFactory.getLogger(RetryingExecutorProvider.class);
    private final ExecutorMatcher delegate;
    private final Duration estimationRetryDelay;

    public RetryingExecutorProvider(ExecutorMatcher delegate, Duration estimationRetryDelay) {
        this.delegate = delegate;
        this.estimationRetryDelay = estimationRetryDelay;
    }

    @Override
    public ExecutorMatchingResult findExecutors(ExecutorsRequest executorsRequest) {
        // A result without matching executors counts as a failure to retry. Any thrown exception
        // aborts at once instead of being retried. The value -1 removes the retry-count limit, so
        // only the duration set below bounds the retries.
        RetryPolicyBuilder<ExecutorMatchingResult> retryPolicy = RetryPolicy.<ExecutorMatchingResult>builder()
            .handleResultIf(matchingResult -> !matchingResult.hasMatchingExecutors())
            .abortOn(Throwable.class)
            .withMaxRetries(-1)
            .onSuccess(result -> log.debug(
                "Has matching executors: {}",
                result.getResult().hasMatchingExecutors()
            ))
            .onRetry(result -> log.debug(
                "Retry {} to get matching executors",
                result.getAttemptCount()
            ));

        Duration estimationDuration = executorsRequest.getEstimationTimeout();
        // Retrying applies only when more than one delay fits in the timeout. With a 30s timeout
        // and a 5s delay, the delegate is polled every 5s for up to 30s until it matches.
        if (estimationDuration.compareTo(estimationRetryDelay) > 0) {
            retryPolicy.withMaxDuration(estimationDuration);
            retryPolicy.withDelay(estimationRetryDelay);
        } else {
            // The timeout is no longer than one delay, so the delegate is called once, with no
            // retries.
            retryPolicy.withMaxRetries(0);
        }

        return Failsafe
            .with(retryPolicy.build())
            .get(() -> delegate.findExecutors(executorsRequest));
    }

    @Override
    public ExecutorSubscription start(
        ExecutorsRequest executorsRequest,
        ExecutionListener executorListener,
        ExecutorProvider.Listener providerListener
    ) {
        return delegate.start(executorsRequest, executorListener, providerListener);
    }

    @Override
    public void close() {
        delegate.close();
    }
}
