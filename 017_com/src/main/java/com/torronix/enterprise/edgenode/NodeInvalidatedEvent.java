/*
 * Event naming a node whose session was removed. toOperation applies it to a listener by calling
 * onNodeInvalidated.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CacheNodeType;
import ratpack.exec.Operation;

public final class NodeInvalidatedEvent extends ExecutionEvent<NodeInvalidatedListener> {

    public final CacheNodeType nodeKey;

    public NodeInvalidatedEvent(CacheNodeType nodeKey) {
        this.nodeKey = nodeKey;
    }

    @Override
    public Operation toOperation(NodeInvalidatedListener listener) {
        return listener.onNodeInvalidated(this);
    }
}
