package com.torronix.enterprise.edgenode;

import ratpack.session.SessionModule;

/**
 * The session store the CSRF tokens are kept in: Ratpack's sessions (an id cookie, data held in
 * memory). A BaseModule, so the modules that both install it (SessionStorageModule, CsrfModule)
 * configure Ratpack's session module once.
 */
public final class SessionStoreModule extends BaseModule {

    @Override
    protected void configure() {
        install(new SessionModule());
    }
}
