/*
 * Handle on an ongoing executor acquisition that can be checked and cancelled. NONE is never
 * active, and its cancel does nothing.
 */
package com.torronix.enterprise.distribution.executors;

public interface ExecutorSubscription {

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

    /**
     * Cancels the subscription.
     */
    void cancel();

}
