/*
 * An event carrying no data; converting it to an operation calls the given listener's onPeerError
 * with this event.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public class EdgePeerErrorEvent extends ExecutionEvent<EdgePeerErrorEvent.Listener> {

    public interface Listener {
        Operation onPeerError(EdgePeerErrorEvent event);
    }

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onPeerError(this);
    }

}
