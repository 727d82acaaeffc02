/*
 * Combines a local and a remote executor provider behind one TestExecutors view. Matching asks the
 * local provider first and falls back to the remote one, stamping the result with the injected
 * clock's time. Subscribing registers the same request and listeners with both providers and wraps
 * the two subscriptions so callers can check and dispose of them together. Closing closes both
 * providers.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.time.Clock;
import java.util.Arrays;
import java.util.List;

public class CompositeTestExecutors implements TestExecutors {
    private final Clock clock;
    private final TestExecutorProvider localTestExecutors;
    private final TestExecutorProvider remoteTestExecutors;

    public CompositeTestExecutors(Clock clock, TestExecutorProvider localTestExecutorProvider, TestExecutorProvider remoteTestExecutorProvider) {
        this.clock = clock;
        this.localTestExecutors = localTestExecutorProvider;
        this.remoteTestExecutors = remoteTestExecutorProvider;
    }

    /**
     * Local executors are checked first; remote executors are only queried when no local executor matches.
     */
    @Override
    public TestExecutorsMatched matchExecutors(ExecutorsRequest executorsRequest) {
        boolean hasMatchingLocalExecutors = localTestExecutors.hasMatchingExecutors(executorsRequest);

        if (hasMatchingLocalExecutors) {
            return TestExecutorsMatched.localMatch(clock.instant());
        } else {
            boolean hasMatchingRemoteExecutors = remoteTestExecutors.hasMatchingExecutors(executorsRequest);
            // The remote answer is recorded only on this branch; a local match leaves it empty,
            // which TestExecutorsMatched.hasMatchingExecutors relies on by checking the local flag
            // first.
            return TestExecutorsMatched.remoteMatch(clock.instant(), hasMatchingRemoteExecutors);
        }
    }

    @Override
    public ExecutorSubscription subscribe(ExecutorsRequest executorsRequest, ExecutorListener executorListener, TestExecutorProvider.ProviderListener listener) {
        // Local is subscribed before remote, so if this call throws, the remote provider is never
        // subscribed.
        ExecutorSubscription localSubscription = localTestExecutors.subscribe(executorsRequest, executorListener, listener);
        ExecutorSubscription remoteSubscription = remoteTestExecutors.subscribe(executorsRequest, executorListener, listener);

        return new CompositeSubscription(Arrays.asList(localSubscription, remoteSubscription));
    }

    @Override
    public void close() {
        com.torronix.enterprise.common.io.CloseableUtils.closeAll(localTestExecutors, remoteTestExecutors);
    }

    static final class CompositeSubscription implements ExecutorSubscription {
        private final List<ExecutorSubscription> subscriptions;

        CompositeSubscription(List<ExecutorSubscription> subscriptions) {
            this.subscriptions = subscriptions;
        }

        @Override
        public boolean isActive() {
            // Reports true while either side is active; for example, a disposed local subscription
            // with a live remote one is still active.
            return subscriptions.stream().anyMatch(ExecutorSubscription::isActive);
        }

        @Override
        public void dispose() {
            // Disposes in list order, local then remote; an exception from the first stops the
            // second.
            subscriptions.forEach(ExecutorSubscription::dispose);
        }
    }
}
