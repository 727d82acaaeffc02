/*
 * An event holding the addresses of peers found unreachable; converting it to an operation runs
 * the listener's onUnreachablePeers.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;

import ratpack.exec.Operation;

public final class UnreachablePeersEvent extends ExecutionEvent<UnreachablePeersEvent.Listener> {


    /**
     * Held as the list passed to the constructor; isEmpty checks this same list.
     */
    public final List<String> unreachablePeerAddresses;

    public UnreachablePeersEvent(List<String> unreachablePeersAddresses) {
        this.unreachablePeerAddresses = unreachablePeersAddresses;
    }

    public interface Listener {
        Operation onUnreachablePeers(UnreachablePeersEvent event);
    }

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onUnreachablePeers(this);
    }

    public boolean isEmpty() {
        return unreachablePeerAddresses.isEmpty();
    }

}
