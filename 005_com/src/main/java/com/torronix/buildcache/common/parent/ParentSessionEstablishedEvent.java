/*
 * Event carrying a newly established parent session, or null when the connection spec was cleared.
 * ParentNodeSessionManager sends it through EventDispatcher, and dispatch hands it to each
 * listener's handle.
 */
package com.torronix.buildcache.common.parent;

import com.torronix.enterprise.buildcachenode.BindingHelper;
import com.torronix.enterprise.buildcachenode.Nullable;

import ratpack.exec.Operation;

public final class ParentSessionEstablishedEvent extends BindingHelper<ParentSessionEventListener> {

    @Nullable
    public final ParentSession session;

    public ParentSessionEstablishedEvent(@Nullable ParentSession session) {
        this.session = session;
    }

    @Override
    public Operation dispatch(ParentSessionEventListener component) {
        return component.handle(this);
    }

}
