/*
 * Holds the latest gRPC session token and Edge2Edge session key in volatile fields. Event listener
 * operations write them, and other components read them as Optionals. A token event stores the
 * token, an invalidation event clears it, and a session key query stores the key. No handler here
 * clears the key.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

/**
 * Keeps the latest gRPC session token and Edge2Edge session key received through events.
 */
@Singleton
public class EdgeNodeSessionState implements E2eSessionKeyQuery.Listener, GrpcSessionTokenEvent.Listener, GrpcSessionInvalidatedEvent.Listener {

    private static final Logger LOGGER = LoggerFactory.getLogger(EdgeNodeSessionState.class);

    @Nullable
    private volatile String grpcSessionToken;
    @Nullable
    private volatile String edge2EdgeSessionKey;

    public Optional<String> getGrpcSessionToken() {
        return Optional.ofNullable(grpcSessionToken);
    }

    public Optional<String> getEdge2EdgeSessionKey() {
        return Optional.ofNullable(edge2EdgeSessionKey);
    }

    @Override
    public Operation onEvent(GrpcSessionTokenEvent event) {
        // update state on receipt of event
        return Operation.of(() -> {
            LOGGER.debug("Received gRPC session token");
            // Overwrites any earlier token. The write happens only when the returned operation
            // runs, not when onEvent is called.
            grpcSessionToken = event.sessionToken;
        });
    }

    @Override
    public Operation onEvent(E2eSessionKeyQuery query) {
        return Operation.of(() -> {
            LOGGER.debug("Received Edge2Edge session key");
            edge2EdgeSessionKey = query.sessionKey;
        });
    }

    @Override
    public Operation onEvent(GrpcSessionInvalidatedEvent event) {
        return Operation.of(() -> {
            LOGGER.debug("Invalidating the gRPC session token");
            // Setting the token to null makes getGrpcSessionToken return empty. The Edge2Edge key
            // is not touched.
            grpcSessionToken = null;
        });
    }
}
