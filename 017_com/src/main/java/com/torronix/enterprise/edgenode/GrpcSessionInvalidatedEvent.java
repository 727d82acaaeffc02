package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

/**
 * Event signalling that the gRPC session token is no longer valid.
 */
public final class GrpcSessionInvalidatedEvent extends ExecutionEvent<GrpcSessionInvalidatedEvent.Listener> {

    /**
     * Carries no data. EdgeNodeSessionState drops its gRPC token on this event but keeps the
     * Edge2Edge key.
     */
    @Override
    public Operation toOperation(Listener listener) {
        return listener.onEvent(this);
    }

    /** A handler of events. */
    public interface Listener {
        /**
         * Handles the event.
         *
         * @param event the invalidation event
         * @return an operation representing the event handling task
         */
        Operation onEvent(GrpcSessionInvalidatedEvent event);
    }

}
