/*
 * Event without payload marking the start of a least-recently-used lookup; toOperation hands it to
 * the listener's onStartedLruLookup.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public class StartedLruLookupEvent extends ExecutionEvent<StartedLruLookupEvent.Listener> {

    public StartedLruLookupEvent() {}

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onStartedLruLookup(this);
    }

    @Override
    public String toString() {
        return "StartedLookingForLeastRecentlyUsedEntriesEvent{}";
    }

    public interface Listener {
        Operation onStartedLruLookup(StartedLruLookupEvent event);
    }
}
