/*
 * An execution event carrying one session key; toOperation passes the event to a listener, whose
 * onEvent returns the Operation to run.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public final class E2eSessionKeyQuery extends ExecutionEvent<E2eSessionKeyQuery.Listener> {
    public final String sessionKey;

    public E2eSessionKeyQuery(String e2eSessionKey) {
        this.sessionKey = e2eSessionKey;
    }

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onEvent(this);
    }

    public interface Listener {
        Operation onEvent(E2eSessionKeyQuery event);
    }
}
