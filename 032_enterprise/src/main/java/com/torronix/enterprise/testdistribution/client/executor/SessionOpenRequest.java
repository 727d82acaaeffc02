/*
 * Immutable request to open a session. It carries the session id, a JvmOutputListener and a
 * Boolean future.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

import com.torronix.enterprise.testdistribution.obfuscated.model.ExecutionMarker;
import com.torronix.enterprise.testdistribution.obfuscated.session.JvmOutputListener;

@Value.Immutable
public interface SessionOpenRequest extends Completable<Boolean> {

    /**
     * Passing null for the id or the listener makes the generated factory throw
     * NullPointerException. Every request gets its own new future. Because CompletableFuture uses
     * identity equality, two requests opened with the same id and listener are not equal.
     */
    static SessionOpenRequest open(ExecutionMarker sessionId, JvmOutputListener listener) {
        return ImmutableSessionOpenRequest.of(sessionId, listener, new CompletableFuture<>());
    }

    ExecutionMarker getSessionId();

    JvmOutputListener getListener();

    @Override
    CompletableFuture<Boolean> getCompletion();

}
