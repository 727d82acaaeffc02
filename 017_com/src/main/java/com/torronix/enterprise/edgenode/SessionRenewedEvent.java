/*
 * Carries no data and only signals a session renewal. toOperation passes it to a listener's handle
 * method.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public final class SessionRenewedEvent extends ExecutionEvent<SessionRenewedEvent.SessionRenewedListener> {

    public SessionRenewedEvent() {
    }

    @Override
    public Operation toOperation(SessionRenewedListener listener) {
        return listener.handle(this);
    }

    public interface SessionRenewedListener {
        Operation handle(SessionRenewedEvent event);
    }
}
