/*
 * Carries a new anonymous access level to its listeners, each of which turns the event into a
 * Ratpack Operation through toOperation.
 */
package com.torronix.buildcache.common.node.auth;

import com.torronix.buildcache.node.config.file.model.model.AnonymousAccessLevel;
import com.torronix.enterprise.edgenode.ExecutionEvent;

import ratpack.exec.Operation;

/**
 * The anonymous access level of the node's cache changed; listeners get the new level.
 */
public final class AuthChangeEvent extends ExecutionEvent<AuthChangeEvent.Listener> {

    public final AnonymousAccessLevel anonymousLevel;

    public AuthChangeEvent(AnonymousAccessLevel anonymousLevel) {
        this.anonymousLevel = anonymousLevel;
    }

    public interface Listener {
        Operation onAuthChange(AuthChangeEvent event);
    }

    /**
     * The listener decides what work the change triggers; the event just passes itself along.
     */
    @Override
    public Operation toOperation(Listener listener) {
        return listener.onAuthChange(this);
    }
}
