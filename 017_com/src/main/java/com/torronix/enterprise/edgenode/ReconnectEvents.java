package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

/**
 * The connection to the server is back: dispatched when the connection status changes to
 * connected. Carries no data.
 */
public final class ReconnectEvents extends ExecutionEvent<ReconnectEvents.Listener> {

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onReconnected(this);
    }

    /** A handler of events. */
    public interface Listener {
        Operation onReconnected(ReconnectEvents event);
    }

}
