/*
 * Subscription that can also be told to pause; pausing does nothing by default.
 */
package com.torronix.enterprise.edgenode;

import org.reactivestreams.Subscription;

public interface PausableSubscription extends Subscription {
    default void onPause() {
    }
}
