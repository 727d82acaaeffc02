/*
 * An event carrying a parent-node session that may be null; toOperation passes the event to the
 * listener's onSessionEvent and returns that Operation.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public final class SessionEstablishedEvent extends ExecutionEvent<SessionEventListener> {
    @Nullable
    public final ParentNodeSession session;

    public SessionEstablishedEvent(@Nullable ParentNodeSession session) {
        this.session = session;
    }

    @Override
    public Operation toOperation(SessionEventListener listener) {
        return listener.onSessionEvent(this);
    }
}
