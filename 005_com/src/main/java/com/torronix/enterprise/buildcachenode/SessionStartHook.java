/*
 * Hook event for session start; dispatch passes the hook itself to a listener and returns that
 * listener's resulting operation.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;

public final class SessionStartHook extends BindingHelper<SessionStartHook.Listener> {
    @Override
    public Operation dispatch(Listener listener) {
        return listener.handle(this);
    }

    public interface Listener {
        Operation handle(SessionStartHook hook);
    }
}
