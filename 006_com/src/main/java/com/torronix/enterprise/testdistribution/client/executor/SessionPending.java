/*
 * Pairs a launcher session with a future for its Boolean outcome.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.concurrent.CompletableFuture;

import com.torronix.enterprise.testdistribution.obfuscated.session2.ExecutionLauncher;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionPending extends Pending<Boolean> {
    static SessionPending of(ExecutionLauncher.Session session) {
        // Each call creates a fresh, uncompleted future and stores it with the session in the
        // generated SessionReuseRequest.
        return SessionReuseRequest.of(session, new CompletableFuture<>());
    }

    ExecutionLauncher.Session getSession();

    @Override
    CompletableFuture<Boolean> future();
}
