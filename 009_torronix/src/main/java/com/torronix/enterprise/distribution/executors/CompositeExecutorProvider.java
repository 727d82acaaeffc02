/*
 * Puts a local and a remote executor provider behind one interface. acquire asks the local
 * provider first, then the remote one, and wraps both estimates in a CombinedExecutorEstimation.
 * acquireWithListener then starts acquisition on each provider with its own share of that estimate
 * and merges the two subscriptions into one. A timeout while estimating remote executors is
 * tolerated only when local executors exist. close closes both providers through Closer.
 */
package com.torronix.enterprise.distribution.executors;

import java.util.Arrays;
import java.util.List;

import com.torronix.enterprise.util.Closer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompositeExecutorProvider implements ExecutorsProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(CompositeExecutorProvider.class);

    private final ExecutorProvider localProvider;
    private final ExecutorProvider remoteProvider;

    public CompositeExecutorProvider(ExecutorProvider localTestExecutorProvider, ExecutorProvider remoteTestExecutorProvider) {
        this.localProvider = localTestExecutorProvider;
        this.remoteProvider = remoteTestExecutorProvider;
    }

    @Override
    public CombinedExecutorEstimation acquire(ExecutorsRequest executorsRequest) {
        ExecutorEstimation localEstimation = localProvider.acquire(executorsRequest);
        // Local is estimated first because its result decides whether a remote timeout may be
        // tolerated.
        ExecutorEstimation remoteEstimation = estimateRemoteOrFallback(executorsRequest, localEstimation);
        return new CombinedExecutorEstimation(localEstimation, remoteEstimation);
    }

    private ExecutorEstimation estimateRemoteOrFallback(ExecutorsRequest executorsRequest, ExecutorEstimation localEstimation) {
        try {
            return remoteProvider.acquire(executorsRequest);
        } catch (EstimationTimeoutException e) {
            // With zero local executors nothing could run, so the timeout propagates. Otherwise
            // the remote share becomes EMPTY: 3 local executors and a timed-out remote estimate
            // give a total of 3.
            if (localEstimation.getEstimatedExecutors() == 0) {
                throw e;
            } else {
                LOGGER.warn("Estimation of remote executors timed out; proceeding with local executors only", e);
                return ExecutorEstimation.EMPTY;
            }
        }
    }

    @Override
    public ExecutorSubscription acquireWithListener(
        ExecutorsRequest executorsRequest,
        CombinedExecutorEstimation executorEstimations,
        TestExecutorListener executorListener,
        ExecutorProvider.TestExecutorProviderListener listener
    ) {
        ExecutorSubscription localSubscription =
            localProvider.acquireWithListener(executorsRequest, executorEstimations.getLocalEstimate(), executorListener, listener);
        ExecutorSubscription remoteSubscription =
            remoteProvider.acquireWithListener(executorsRequest, executorEstimations.getRemoteEstimate(), executorListener, listener);

        // Both subscriptions were given the same listeners, so executors from either side arrive
        // through one callback.
        return new CompositeExecutorProvider.CompositeSubscription(Arrays.asList(localSubscription, remoteSubscription));
    }

    @Override
    public void close() {
        Closer.closeAll(localProvider, remoteProvider);
    }

    /**
     * Treats several subscriptions as one. It is active while any member is active, and cancel
     * goes to every member in list order.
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
