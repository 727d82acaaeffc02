/*
 * Event with no data that is shared through a single instance. It dispatches by calling each
 * listener's handle method and returning the operation the listener produces.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public class NodeShutdownEvent extends ExecutionEvent<NodeShutdownEvent.Listener> {

    public static final NodeShutdownEvent INSTANCE = new NodeShutdownEvent();

    @Override
    public Operation toOperation(Listener listener) {
        return listener.handle(this);
    }

    public interface Listener {

        Operation handle(NodeShutdownEvent payload);
    }
}
