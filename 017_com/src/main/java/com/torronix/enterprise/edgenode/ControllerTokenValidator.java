/*
 * Accepts a session token only when its id equals the id of the client's current controller
 * session.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Validates if a {@link SessionToken} is the most recent session with the controller.
 */
@Singleton
public final class ControllerTokenValidator implements SessionResolver<SessionToken> {

    private final ControllerClient client;

    @Inject
    public ControllerTokenValidator(ControllerClient client) {
        this.client = client;
    }

    @Override
    public Promise<Optional<SessionToken>> validate(SessionToken token) {
        // Runs when the promise executes and reads the current controller at that moment. With no
        // controller or a different id, it yields empty. On a match, it returns the client's
        // current token, not the one passed in.
        return Promise.sync(() -> client.controller().map(current -> {
            if (current.id.equals(token.id)) {
                return Optional.of(current);
            } else {
                return Optional.<SessionToken>empty();
            }
        }).orElse(Optional.empty()));
    }
}
