/*
 * Event that carries a cache access level to listeners. toOperation hands the event to one
 * AccessLevelListener and returns the Operation that listener builds, so the dispatcher can run
 * each listener's work.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.rpc.shared.CacheAccessLevel;

import ratpack.exec.Operation;

public final class AccessLevelEvent extends ExecutionEvent<AccessLevelEvent.AccessLevelListener> {

    public final CacheAccessLevel level;

    public AccessLevelEvent(CacheAccessLevel accessLevel) {
        this.level = accessLevel;
    }

    @Override
    public Operation toOperation(AccessLevelListener listener) {
        return listener.handle(this);
    }

    public interface AccessLevelListener {
        Operation handle(AccessLevelEvent event);
    }
}
