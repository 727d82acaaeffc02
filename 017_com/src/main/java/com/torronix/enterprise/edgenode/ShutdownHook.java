/*
 * Shutdown event that turns a listener into an Operation by calling its onShutdown with this
 * event.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public final class ShutdownHook extends ExecutionEvent<ShutdownHook.ShutdownListener> {

    @Override
    public Operation toOperation(ShutdownListener listener) {
        return listener.onShutdown(this);
    }

    public interface ShutdownListener {

        Operation onShutdown(ShutdownHook event);
    }

}
