package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

/**
 * Event carrying a received gRPC session token.
 */
public final class GrpcSessionTokenEvent extends ExecutionEvent<GrpcSessionTokenEvent.Listener> {

    /**
     * Stored as given. Listeners take it as the current token, and a null here would read as no
     * token.
     */
    final String sessionToken;

    public GrpcSessionTokenEvent(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onEvent(this);
    }

    /** A handler of events. */
    public interface Listener {
        /**
         * Handles the event.
         *
         * @param event the session token event
         * @return an operation representing the event handling task
         */
        Operation onEvent(GrpcSessionTokenEvent event);
    }

}
