/*
 * Startup event that turns a listener into an Operation by calling its onStartup with this event.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public final class StartupHook extends ExecutionEvent<StartupHook.StartupListener> {

    @Override
    public Operation toOperation(StartupListener listener) {
        return listener.onStartup(this);
    }

    public interface StartupListener {

        Operation onStartup(StartupHook event);
    }

}
