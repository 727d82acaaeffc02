/*
 * Stateless event announcing that a least-recently-used lookup is starting; dispatch hands it to
 * the listener's handle and returns its operation.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;

public class LruLookupStartedEvent extends BindingHelper<LruLookupStartedEvent.LruLookupStartedListener> {

    @Override
    public Operation dispatch(LruLookupStartedListener listener) {
        return listener.handle(this);
    }

    @Override
    public String toString() {
        return "StartedLookingForLeastRecentlyUsedEntriesEvent{}";
    }

    public interface LruLookupStartedListener {
        Operation handle(LruLookupStartedEvent event);
    }
}
