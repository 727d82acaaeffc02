package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

/**
 * Dispatched once the server has started. Carries no data.
 */
public final class ServerStartedEvent extends ExecutionEvent<ServerStartedEvent.Listener> {

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onEvent(this);
    }

    /** A handler of events. */
    public interface Listener {
        Operation onEvent(ServerStartedEvent event);
    }

}
