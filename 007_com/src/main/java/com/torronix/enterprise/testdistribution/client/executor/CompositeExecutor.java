/*
 * Combines a local and a remote ExecutorProvider behind one TestExecutor. estimate asks the local
 * provider first and the remote one second, then wraps both results in a CompositeEstimation;
 * subscribe passes each provider its own count from that estimation and merges the two
 * subscriptions into one. A timed-out remote estimation is tolerated only when the local side
 * reports executors. close shuts both providers through AutoCloseables.closeAll.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.util.AutoCloseables;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompositeExecutor implements TestExecutor {

    private static final Logger LOGGER = LoggerFactory.getLogger(CompositeExecutor.class);

    private final ExecutorProvider localExecutor;
    private final ExecutorProvider remoteExecutor;

    public CompositeExecutor(ExecutorProvider localExecutorProvider, ExecutorProvider remoteExecutorProvider) {
        this.localExecutor = localExecutorProvider;
        this.remoteExecutor = remoteExecutorProvider;
    }

    @Override
    public CompositeEstimation estimate(ExecutorsRequest executorsRequest) {
        ExecutorEstimation localExecutorEstimation = localExecutor.estimate(executorsRequest);
        // The local result is taken first because the remote fallback below depends on it.
        ExecutorEstimation remoteExecutorEstimation = estimateRemote(executorsRequest, localExecutorEstimation);
        return new CompositeEstimation(localExecutorEstimation, remoteExecutorEstimation);
    }

    private ExecutorEstimation estimateRemote(ExecutorsRequest executorsRequest, ExecutorEstimation localExecutorEstimation) {
        try {
            return remoteExecutor.estimate(executorsRequest);
        } catch (TimeoutExceededException e) {
            if (localExecutorEstimation.getEstimatedExecutors() == 0) {
                // Remote connection is required when we don't have local executors
                throw e;
            }

            LOGGER.warn("Estimation of remote executors timed out; proceeding with local executors only", e);
            // EMPTY counts zero, so the total becomes the local count alone; e.g. 4 local
            // executors and a timed-out remote give 4, and subscribe then asks the remote provider
            // for 0.
            return ExecutorEstimation.EMPTY;
        }
    }

    @Override
    public ExecutorSubscription subscribe(ExecutorsRequest executorsRequest, CompositeEstimation executorEstimations, ExecutorListener executorListener, ExecutorProvider.ExecutorEventListener listener) {

        // Both providers get the same two listeners, so executors from either side report to the
        // same callbacks.
        ExecutorSubscription localExecutorSubscription = localExecutor.subscribe(executorsRequest, executorEstimations.getLocalExecutors(), executorListener, listener);
        ExecutorSubscription remoteExecutorSubscription = remoteExecutor.subscribe(executorsRequest, executorEstimations.getRemoteExecutors(), executorListener, listener);

        return new CompositeSubscription(Arrays.asList(localExecutorSubscription, remoteExecutorSubscription));
    }

    @Override
    public void close() {
        AutoCloseables.closeAll(localExecutor, remoteExecutor);
    }

    /**
     * Active while any wrapped subscription is active; cancel reaches every wrapped subscription
     * in list order.
     */
    static final class CompositeSubscription implements ExecutorSubscription {

        private final List<ExecutorSubscription> subscriptions;

        CompositeSubscription(List<ExecutorSubscription> subscriptions) {
            this.subscriptions = subscriptions;
        }

        @Override
        public boolean isActive() {
            return subscriptions.stream().anyMatch(ExecutorSubscription::isActive);
        }

        @Override
        public void cancel() {
            subscriptions.forEach(ExecutorSubscription::cancel);
        }
    }
}
