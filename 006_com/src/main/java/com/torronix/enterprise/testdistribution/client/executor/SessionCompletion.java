/*
 * Pairs a session id and its SessionListener with a Boolean completion future. The of factory
 * returns a SessionOpenRequest holding both and a new future, which nothing here completes.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.obfuscated.session2.SessionListener;

@Value.Immutable
public interface SessionCompletion extends Pending<Boolean> {
    static SessionCompletion of(SessionId sessionId, SessionListener listener) {
        return SessionOpenRequest.of(sessionId, listener, new CompletableFuture<>());
    }

    SessionId sessionId();

    SessionListener listener();

    @Override
    CompletableFuture<Boolean> future();
}
