/*
 * Event announcing that eviction of one entry key is starting; dispatch passes it to the
 * listener's handle and returns that listener's operation.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import ratpack.exec.Operation;

public class EvictionStartedEvent extends BindingHelper<EvictionStartedEvent.EvictionStartedListener> {
    private final StoreKey storeKey;

    public EvictionStartedEvent(StoreKey storeKey) {
        this.storeKey = storeKey;
    }

    @Override
    public Operation dispatch(EvictionStartedListener listener) {
        return listener.handle(this);
    }

    @Override
    public String toString() {
        // With no equals override, two events are equal only when they are the same object.
        return "StartedEvictingEntryEvent{storeKey=" + storeKey + "}";
    }

    public interface EvictionStartedListener {
        Operation handle(EvictionStartedEvent event);
    }
}
