/*
 * Handle on a request for executors that can be polled for activity and cancelled.
 */
package com.torronix.enterprise.testdistribution.client.executor;

public interface ExecutorSubscription {

    /**
     * NONE is never active and its cancel does nothing.
     */
    ExecutorSubscription NONE = new ExecutorSubscription() {
        @Override
        public boolean isActive() {
            return false;
        }

        @Override
        public void cancel() {
        }
    };

    boolean isActive();

    void cancel();
}
