/*
 * Event carrying a session key string. toOperation passes the event to a listener's handle method
 * and returns its Operation, so the dispatcher can run each listener as a Ratpack operation.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public final class SessionKeyEvent extends ExecutionEvent<SessionKeyEvent.Listener> {

    public final String sessionKey;

    public SessionKeyEvent(String e2eSessionKey) {
        this.sessionKey = e2eSessionKey;
    }

    @Override
    public Operation toOperation(Listener listener) { return listener.handle(this); }

    public interface Listener {
        Operation handle(SessionKeyEvent event);
    }
}
