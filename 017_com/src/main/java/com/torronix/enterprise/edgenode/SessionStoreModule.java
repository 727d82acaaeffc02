package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

import ratpack.session.SessionModule;

/**
 * The session store the CSRF tokens are kept in: Ratpack's sessions (an id cookie, data held in
 * memory).
 */
public final class SessionStoreModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new SessionModule());
    }
}
