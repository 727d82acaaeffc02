/*
 * Keeps one session per node in a concurrent map keyed by the node key's string value. Saving
 * again for the same node replaces the earlier session.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.google.inject.Singleton;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
public class InMemorySessionStore implements SessionStore2 {

    private final ConcurrentHashMap<String, SessionInfo2> sessions = new ConcurrentHashMap<>();

    @Override
    public Operation save(CacheNodeType nodeKey, SessionInfo2 sessionInfo) {
        // The put happens when the returned Operation is executed.
        return Operation.of(() -> sessions.put(nodeKey.value(), sessionInfo));
    }

    @Override
    public Promise<Optional<SessionInfo2>> find(CacheNodeType nodeKey) {
        return toOptional(sessions.get(nodeKey.value()));
    }

    @Override
    public Promise<Optional<SessionInfo2>> remove(CacheNodeType nodeKey) {
        // Returns the removed session, or empty when the node had none. SessionManager uses this
        // to decide whether to dispatch an invalidation event.
        return toOptional(sessions.remove(nodeKey.value()));
    }


    /**
     * Turns a map miss (null) into Optional.empty inside an already-completed promise.
     */
    private static <T> Promise<Optional<T>> toOptional(@Nullable T nullableValue) {
        return Promise.value(Optional.ofNullable(nullableValue));
    }
}
