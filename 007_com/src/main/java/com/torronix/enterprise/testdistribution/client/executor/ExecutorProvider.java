package com.torronix.enterprise.testdistribution.client.executor;

public interface ExecutorProvider extends AutoCloseable {
    ExecutorEstimation estimate(ExecutorsRequest request);

    /**
     * Takes a plain executor count, usually one side of a CompositeEstimation, rather than the
     * estimation itself.
     */
    ExecutorSubscription subscribe(ExecutorsRequest request, int executors, ExecutorListener executorListener, ExecutorEventListener listener);

    interface ExecutorEventListener {
        /**
         * Invoked when the executor becomes ready and available.
         */
        void onReady(ExecutorSession executorSession);

        /**
         * Invoked when an error occurs.
         */
        void onError(Throwable e);
    }
}
