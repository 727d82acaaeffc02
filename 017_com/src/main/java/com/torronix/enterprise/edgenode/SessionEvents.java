package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

/**
 * The connection to the server was lost: dispatched when the connection status changes to
 * disconnected. Carries no data.
 */
public final class SessionEvents extends ExecutionEvent<SessionEvents.Listener> {

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onDisconnected(this);
    }

    /** A handler of events. */
    public interface Listener {
        Operation onDisconnected(SessionEvents event);
    }

}
