package com.torronix.enterprise.edgenode;

import org.reactivestreams.Subscription;

/**
 * A subscription that also accepts pause and resume signals.
 */
public interface ControllableSubscription extends Subscription {
    /**
     * Defaults do nothing, so implementations override only the signals they handle.
     */
    default void onPause() {
    }

    default void onResume() {
    }
}
