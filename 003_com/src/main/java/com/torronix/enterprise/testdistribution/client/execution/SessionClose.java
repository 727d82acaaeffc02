/*
 * Represents a request to close a session, carrying the session id, the output handler and a
 * future completed with a Boolean outcome.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.model.SessionId;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionClose extends Completable<Boolean> {

    /**
     * The future is created fresh and incomplete, so each request needs its own instance.
     */
    static SessionClose create(SessionId sessionId, OutputHandler outputHandler) {
        return SessionCloseRequestImpl.of(sessionId, outputHandler, new CompletableFuture<Boolean>());
    }

    OutputHandler getOutputHandler();

    @Override
    CompletableFuture<Boolean> getFuture();

}
