package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

/**
 * Sent after a node's session is removed, once for each listener.
 */
public final class NodeInvalidatedEvent extends ExecutionEvent<NodeInvalidatedListener> {

    public final SessionKey nodeKey;

    public NodeInvalidatedEvent(SessionKey nodeKey) {
        this.nodeKey = nodeKey;
    }

    @Override
    public Operation toOperation(NodeInvalidatedListener listener) {
        return listener.onNodeInvalidated(this);
    }
}
