/*
 * Resolves session tokens for the node-to-node API by delegating to SessionManager. A token is
 * therefore accepted only if it matches the node's currently stored session.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;

import ratpack.exec.Promise;

@Singleton
public final class SessionTokenAuthenticator implements SessionResolver<SessionToken2> {

    private final SessionManager sessionManager;

    @Inject
    SessionTokenAuthenticator(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public Promise<Optional<SessionToken2>> resolveSession(SessionToken token) {
        return sessionManager.resolveSession(token);
    }
}
