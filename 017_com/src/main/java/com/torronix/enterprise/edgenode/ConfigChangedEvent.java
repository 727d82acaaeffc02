package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

/**
 * Carries no data. Listeners must reread configuration themselves when it arrives.
 */
public final class ConfigChangedEvent extends ExecutionEvent<ConfigChangedEvent.Listener> {

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onEvent(this);
    }

    /** A handler of events. */
    public interface Listener {
        /**
         * Handles the event.
         *
         * @param event the event
         * @return an operation representing the event handling task
         */
        Operation onEvent(ConfigChangedEvent event);
    }

}
