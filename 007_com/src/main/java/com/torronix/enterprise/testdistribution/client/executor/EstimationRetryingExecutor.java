/*
 * Wraps another TestExecutor and keeps calling its estimate while the result reports zero
 * executors or the call throws, bounded by the request's wait timeout. subscribe and close pass
 * straight to the delegate.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.retry.Retry;
import com.torronix.enterprise.testdistribution.obfuscated.retry.RetryPolicy;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EstimationRetryingExecutor implements TestExecutor {

    private static final Logger LOGGER = LoggerFactory.getLogger(EstimationRetryingExecutor.class);

    private final TestExecutor delegate;
    private final Duration estimationRetryDelay;

    public EstimationRetryingExecutor(TestExecutor delegate, Duration estimationRetryDelay) {
        this.delegate = delegate;
        this.estimationRetryDelay = estimationRetryDelay;
    }

    @Override
    public CompositeEstimation estimate(ExecutorsRequest executorsRequest) {
        // A zero count and any Throwable both count as reasons to try again; the settings below
        // decide how long that goes on.
        RetryPolicy<CompositeEstimation> retryPolicy = new RetryPolicy<CompositeEstimation>()
                .retryIf(estimation -> estimation.getEstimatedExecutors() == 0)
                .retryOn(Throwable.class)
                .maxRetries(-1)
                .onSuccess(event -> LOGGER.debug("Got estimation for {} executors", event.result().getEstimatedExecutors()))
                .onRetry(event -> LOGGER.debug("Retry {} to get non-zero estimation", event.attempts()));

        Duration maxDuration = executorsRequest.getWaitTimeout();
        // Retrying is set up only when the wait timeout exceeds the delay; e.g. a 10s timeout with
        // a 2s delay keeps retrying with a 2s backoff until 10s pass, while a 1s timeout makes one
        // attempt.
        if (maxDuration.compareTo(estimationRetryDelay) > 0) {
            retryPolicy
                    .timeout(maxDuration)
                    .backoff(estimationRetryDelay);
        } else {
            // This replaces the earlier maxRetries(-1), so the delegate is called once.
            retryPolicy.maxRetries(0);
        }

        return Retry.of(retryPolicy).execute(() -> delegate.estimate(executorsRequest));
    }

    @Override
    public ExecutorSubscription subscribe(ExecutorsRequest executorsRequest, CompositeEstimation executorEstimations, ExecutorListener executorListener, ExecutorProvider.ExecutorEventListener listener) {
        return delegate.subscribe(executorsRequest, executorEstimations, executorListener, listener);
    }

    @Override
    public void close() {
        delegate.close();
    }
}
