/*
 * Represents a request to open a session, carrying the session id, the output listener and a
 * future completed with a Boolean outcome.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.model.SessionId;
import com.torronix.enterprise.testdistribution.launcher.OutputListener;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionOpen extends Completable<Boolean> {

    /**
     * Each call creates a new incomplete future, so the result of one request is never shared with
     * another.
     */
    static SessionOpen create(SessionId sessionId, OutputListener listener) {
        return SessionOpenRequestImpl.of(sessionId, listener, new CompletableFuture<Boolean>());
    }

    OutputListener getListener();

    @Override
    CompletableFuture<Boolean> getFuture();

}
