/*
 * An event carrying no data; converting it to an operation calls the given listener's
 * onPeerRecovered with this event.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public class EdgePeerRecoveredEvent extends ExecutionEvent<EdgePeerRecoveredEvent.Listener> {

    public interface Listener {
        Operation onPeerRecovered(EdgePeerRecoveredEvent event);
    }

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onPeerRecovered(this);
    }

}
