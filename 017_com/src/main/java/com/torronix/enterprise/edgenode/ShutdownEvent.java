package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

/**
 * Carries no data. Each listener returns an Operation so shutdown can wait for cleanup to finish.
 */
public final class ShutdownEvent extends ExecutionEvent<ShutdownEvent.Listener> {

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onEvent(this);
    }

    /** A handler of events. */
    public interface Listener {
        /**
         * Handles the event.
         *
         * @param event the shutdown event
         * @return an operation representing the shutdown handling task
         */
        Operation onEvent(ShutdownEvent event);
    }

}
