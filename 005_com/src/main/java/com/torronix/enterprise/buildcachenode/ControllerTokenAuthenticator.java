/*
 * Checks a presented session token against the token the controller client currently holds.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ControllerClient;
import com.torronix.enterprise.app.rpc.server.SessionValidator;

import java.util.Optional;

import ratpack.exec.Promise;

@Singleton
public final class ControllerTokenAuthenticator implements SessionValidator<SessionToken> {

    private final ControllerClient client;

    @Inject
    public ControllerTokenAuthenticator(ControllerClient client) {
        this.client = client;
    }

    @Override
    public Promise<Optional<SessionToken>> findSession(SessionToken token) {
        // A session is returned only when the client holds a token whose value equals the
        // presented one; if it holds none, or the values differ, the result is an empty Optional.
        return Promise.sync(() -> client.getSessionToken().map(it -> {
            if (it.value.equals(token.value)) {
                return Optional.of(it);
            }
            return Optional.<SessionToken>empty();
        }).orElse(Optional.empty()));
    }
}
