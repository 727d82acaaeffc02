/*
 * Carries the key of a child node whose session ended. Dispatching the event hands it to a
 * SessionInvalidatedListener, and the listener's Operation becomes the result of the dispatch.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;

/**
 * The session of a child node was removed.
 */
public final class SessionInvalidatedEvent extends BindingHelper<SessionInvalidatedListener> {

    public final CacheNodeType nodeKey;

    public SessionInvalidatedEvent(CacheNodeType nodeKey) {
        this.nodeKey = nodeKey;
    }

    @Override
    public Operation dispatch(SessionInvalidatedListener listener) {
        return listener.onSessionInvalidated(this);
    }
}
