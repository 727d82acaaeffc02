/*
 * Wraps another MatchingExecutorProvider and routes only findMatchingExecutors through a policy
 * object. startExecution and close pass straight to the delegate.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryingMatchingExecutorProvider implements MatchingExecutorProvider {
    private static final Logger LOGGER = LoggerFactory.getLogger(RetryingMatchingExecutorProvider.class);

    private final MatchingExecutorProvider delegate;
    private final Duration estimationRetryDelay;

    public RetryingMatchingExecutorProvider(MatchingExecutorProvider delegate, Duration estimationRetryDelay) {
        this.delegate = delegate;
        this.estimationRetryDelay = estimationRetryDelay;
    }

    @Override
    public MatchingExecutors findMatchingExecutors(ExecutorsRequest executorsRequest) {
        // The policy is given a predicate that holds when the result has no matching executors. It
        // also receives the Throwable type and two debug-logging callbacks.
        com.torronix.enterprise.testdistribution.obfuscated.bp.p<MatchingExecutors> retryPolicy = new com.torronix.enterprise.testdistribution.obfuscated.bp.p<MatchingExecutors>()
                .b(estimation -> !estimation.hasMatchingExecutors())
                .b(Throwable.class)
                .b(-1)
                .b(event -> {
                    LOGGER.debug("Has matching executors: {}", event.a().hasMatchingExecutors());
                })
                .c(event -> {
                    LOGGER.debug("Retry {} to get matching executors", event.c());
                });
        Duration maxDuration = executorsRequest.getWaitTimeout();
        // Example: a 30s timeout with a 5s delay takes this branch and passes both durations on. A
        // 2s or 5s timeout takes the else branch, since compareTo must be strictly positive.
        if (maxDuration.compareTo(estimationRetryDelay) > 0) {
            retryPolicy.b(maxDuration);
            retryPolicy.a(estimationRetryDelay);
        } else {
            retryPolicy.b(0);
        }

        // The delegate call is wrapped in a lambda, so the object built from the policy decides
        // when it runs.
        return com.torronix.enterprise.testdistribution.obfuscated.bp.g.a(retryPolicy)
                .a(() -> delegate.findMatchingExecutors(executorsRequest));
    }

    @Override
    public ExecutionResult startExecution(ExecutorsRequest executorsRequest, ExecutorListener executorListener, ExecutorProvider.ProviderListener providerListener) {
        return delegate.startExecution(executorsRequest, executorListener, providerListener);
    }

    @Override
    public void close() {
        delegate.close();
    }
}
