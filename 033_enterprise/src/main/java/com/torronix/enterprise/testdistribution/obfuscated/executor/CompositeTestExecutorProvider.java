/*
 * Puts a local and a remote executor provider behind one facade. estimate() asks both providers
 * and pairs their answers. start() must then get that paired estimation, because it hands each
 * provider its own share. The two subscriptions it gets back are wrapped so that one cancel
 * reaches both. shutdown() closes both providers.
 */
package com.torronix.enterprise.testdistribution.obfuscated.executor;

import java.util.Arrays;
import java.util.List;

public class CompositeTestExecutorProvider {
    private final TestExecutorProvider localProvider;
    private final TestExecutorProvider remoteProvider;

    public CompositeTestExecutorProvider(TestExecutorProvider localTestExecutorProvider, TestExecutorProvider remoteTestExecutorProvider) {
        this.localProvider = localTestExecutorProvider;
        this.remoteProvider = remoteTestExecutorProvider;
    }

    /**
     * Queries the local provider first, then the remote, with the same request.
     */
    public CombinedExecutorEstimation estimate(ExecutorsRequest executorsRequest) {
        ExecutorEstimation localEstimation = localProvider.estimate(executorsRequest);
        ExecutorEstimation remoteEstimation = remoteProvider.estimate(executorsRequest);
        return new CombinedExecutorEstimation(localEstimation, remoteEstimation);
    }

    /**
     * The local provider gets getLocalEstimation() as its executor limit and the remote gets
     * getRemoteEstimation(). Both share the same executor and provider listeners, so listener code
     * may receive calls from either side.
     */
    public Subscription start(ExecutorsRequest executorsRequest, CombinedExecutorEstimation executorEstimations, TestExecutorListener executorListener, TestExecutorProvider.ProviderListener listener) {
        Subscription localSubscription = localProvider.start(executorsRequest, executorEstimations.getLocalEstimation(), executorListener, listener);
        Subscription remoteSubscription = remoteProvider.start(executorsRequest, executorEstimations.getRemoteEstimation(), executorListener, listener);

        // List order is local then remote, and cancel() follows that order.
        return new CompositeSubscription(Arrays.asList(localSubscription, remoteSubscription));
    }

    /**
     * Shuts the local provider down before the remote one.
     */
    public void shutdown() {
        localProvider.shutdown();
        remoteProvider.shutdown();
    }

    static final class CompositeSubscription implements Subscription{

        private final List<Subscription> subscriptions;

        CompositeSubscription(List<Subscription> subscriptions) {
            this.subscriptions = subscriptions;
        }

        @Override
        public void cancel() {
            // Cancels each held subscription in list order; an exception thrown by one ends the
            // loop before the rest.
            subscriptions.forEach(Subscription::cancel);
        }
    }
}
