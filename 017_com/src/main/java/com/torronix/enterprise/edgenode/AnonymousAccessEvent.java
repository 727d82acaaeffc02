/*
 * Event that carries node settings to AnonymousAccessListener implementations. toOperation passes
 * the event to one listener and returns that listener's Operation for the dispatcher to run.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public final class AnonymousAccessEvent extends ExecutionEvent<AnonymousAccessEvent.AnonymousAccessListener> {
    public final NodeSettings config;

    public AnonymousAccessEvent(NodeSettings config) {
        this.config = config;
    }

    @Override
    public Operation toOperation(AnonymousAccessListener listener) {
        return listener.handle(this);
    }

    public interface AnonymousAccessListener {
        Operation handle(AnonymousAccessEvent event);
    }
}
