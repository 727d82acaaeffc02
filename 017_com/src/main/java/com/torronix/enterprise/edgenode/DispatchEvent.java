/*
 * Execution event passed to DispatchEvent listeners; toOperation runs a listener on this event and
 * returns the Operation it gives back.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public final class DispatchEvent extends ExecutionEvent<DispatchEvent.Listener> {
    @Override
    public Operation toOperation(DispatchEvent.Listener listener) {
        return listener.onEvent(this);
    }

    public interface Listener {
        Operation onEvent(DispatchEvent event);
    }
}
