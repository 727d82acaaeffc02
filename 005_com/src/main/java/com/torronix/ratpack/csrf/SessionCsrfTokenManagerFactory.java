/*
 * Injected factory that gives each SessionData its own SessionCsrfTokenManager, sharing one
 * generator and clock.
 */
package com.torronix.ratpack.csrf;

import com.google.inject.Inject;

import java.time.Clock;

import ratpack.session.SessionData;

final class SessionCsrfTokenManagerFactory implements CsrfTokenManagerFactory {

    private final CsrfTokenGenerator generator;
    private final Clock clock;

    @Inject
    SessionCsrfTokenManagerFactory(CsrfTokenGenerator generator, Clock clock) {
        this.generator = generator;
        this.clock = clock;
    }

    @Override
    public CsrfTokenManager create(SessionData sessionData) {
        // A new manager is created on every call, so cached tokens never carry over between calls.
        return new SessionCsrfTokenManager(sessionData, generator, clock);
    }

}
