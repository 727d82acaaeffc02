/*
 * Carries the addresses of peers found unreachable to listeners; PeeringStatusNotices stores the
 * list as given and reports it as a warning until a later event replaces it.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;

import ratpack.exec.Operation;

public final class PeersUnreachableEvent extends ExecutionEvent<PeersUnreachableEvent.Listener> {

    public final List<String> unreachableAddresses;

    public PeersUnreachableEvent(List<String> unreachablePeersAddresses) {
        unreachableAddresses = unreachablePeersAddresses;
    }

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onUnreachable(this);
    }

    public boolean isEmpty() {
        return unreachableAddresses.isEmpty();
    }

    public interface Listener {
        Operation onUnreachable(PeersUnreachableEvent event);
    }
}
