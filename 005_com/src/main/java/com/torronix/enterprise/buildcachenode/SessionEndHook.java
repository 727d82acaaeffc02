/*
 * Hook event for session end; dispatch hands the hook itself to a listener and returns that
 * listener's operation.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;

public final class SessionEndHook extends BindingHelper<SessionEndHook.Listener> {
    @Override
    public Operation dispatch(Listener listener) {
        return listener.handle(this);
    }

    public interface Listener {
        Operation handle(SessionEndHook hook);
    }
}
