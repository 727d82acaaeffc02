/*
 * Creates a new SessionCsrfTokenStore on each call, so each request's store keeps its own cached
 * token state. Token creation and expiry checks use the injected generator and clock shared by all
 * stores.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;

import java.time.Clock;

import ratpack.session.SessionData;

final class SessionCsrfTokenStoreFactory implements CsrfTokenStoreFactory {

    private final CsrfTokenGenerator generator;
    private final Clock clock;

    @Inject
    SessionCsrfTokenStoreFactory(CsrfTokenGenerator generator, Clock clock) {
        this.generator = generator;
        this.clock = clock;
    }

    @Override
    public CsrfTokenStore forSession(SessionData sessionData) {
        return new SessionCsrfTokenStore(sessionData, generator, clock);
    }
}
