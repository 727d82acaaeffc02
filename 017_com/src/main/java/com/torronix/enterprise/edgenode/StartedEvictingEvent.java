/*
 * Event signalling that eviction of one key has begun; it carries only the key and dispatches to
 * the listener's onStartedEvicting.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public class StartedEvictingEvent extends ExecutionEvent<StartedEvictingEvent.Listener> {
    private final StoreKey storeKey;

    public StartedEvictingEvent(StoreKey storeKey) {
        this.storeKey = storeKey;
    }

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onStartedEvicting(this);
    }

    @Override
    public String toString() {
        return "StartedEvictingEntryEvent{storeKey=" + storeKey + "}";
    }

    public interface Listener {
        Operation onStartedEvicting(StartedEvictingEvent event);
    }
}
