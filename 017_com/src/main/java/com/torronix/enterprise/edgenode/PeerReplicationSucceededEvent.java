package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

/**
 * Async event indicating success replicating entries from a peered node.
 */
public class PeerReplicationSucceededEvent extends ExecutionEvent<PeerReplicationSucceededEvent.Listener> {

    /**
     * Hands the event to the listener's onSuccess operation.
     */
    @Override
    public Operation toOperation(Listener listener) {
        return listener.onSuccess(this);
    }

    public interface Listener {
        Operation onSuccess(PeerReplicationSucceededEvent event);
    }
}
