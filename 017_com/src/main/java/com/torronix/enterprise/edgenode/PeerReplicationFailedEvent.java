package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

/**
 * Async event indicating failure to replicate entries from the peer node.
 */
public class PeerReplicationFailedEvent extends ExecutionEvent<PeerReplicationFailedEvent.Listener> {

    /**
     * Hands the event to the listener's onFailure operation.
     */
    @Override
    public ratpack.exec.Operation toOperation(Listener listener) {
        return listener.onFailure(this);
    }

    public interface Listener {
        Operation onFailure(PeerReplicationFailedEvent event);
    }
}
