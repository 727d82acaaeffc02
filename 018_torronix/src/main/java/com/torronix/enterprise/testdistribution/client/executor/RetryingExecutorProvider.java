/*
 * Wraps another TestExecutors and polls its matchExecutors until a match appears or the request's
 * wait timeout runs out. subscribe and close go straight to the delegate.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.Failsafe;
import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.RetryPolicy;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryingExecutorProvider implements TestExecutors {

    private static final Logger LOG = LoggerFactory.getLogger(RetryingExecutorProvider.class);

    private final TestExecutors delegate;
    private final Duration estimationRetryDelay;

    public RetryingExecutorProvider(TestExecutors delegate, Duration estimationRetryDelay) {
        this.delegate = delegate;
        this.estimationRetryDelay = estimationRetryDelay;
    }

    @Override
    public TestExecutorsMatched matchExecutors(ExecutorsRequest executorsRequest) {
        // A result with no matching executors counts as a failure to retry, while any thrown
        // exception aborts at once. The -1 lifts the retry count limit, which leaves time as the
        // only bound.
        RetryPolicy<TestExecutorsMatched> retryPolicy = new RetryPolicy<TestExecutorsMatched>()
                .handleResultIf(estimation -> !estimation.hasMatchingExecutors())
                .abortOn(Throwable.class)
                .withMaxRetries(-1)
                .onSuccess(event -> LOG.debug("Has matching executors: {}", event.getResult().hasMatchingExecutors()))
                .onRetry(event -> LOG.debug("Retry {} to get matching executors", event.getAttemptCount()));

        Duration maxDuration = executorsRequest.waitTimeout();
        // Retries happen only when the timeout exceeds one delay. With a 30s waitTimeout and a 5s
        // delay, attempts repeat 5s apart for up to 30s. With a 5s timeout and a 5s delay,
        // compareTo returns 0, so retries drop to zero and only one attempt is made.
        if (maxDuration.compareTo(estimationRetryDelay) > 0) {
            retryPolicy.withMaxDuration(maxDuration);
            retryPolicy.withDelay(estimationRetryDelay);
        } else {
            retryPolicy.withMaxRetries(0);
        }

        return Failsafe.with(retryPolicy).get(() -> delegate.matchExecutors(executorsRequest));
    }

    @Override
    public ExecutorSubscription subscribe(ExecutorsRequest executorsRequest, ExecutorListener executorListener, TestExecutorProvider.ProviderListener listener) {
        return delegate.subscribe(executorsRequest, executorListener, listener);
    }

    @Override
    public void close() {
        delegate.close();
    }
}
