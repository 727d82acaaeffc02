/*
 * Loads the session data asynchronously and wraps it in a token store from the factory. It adds
 * that store to the request registry, then passes control to the next handler. It must run before
 * any code that calls CsrfTokenStore.current or CsrfGuard.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.session.Session;

@Singleton
public final class CsrfTokenHandler implements Handler {

    private final CsrfTokenStoreFactory tokenStoreFactory;

    @Inject
    CsrfTokenHandler(CsrfTokenStoreFactory tokenStoreFactory) {
        this.tokenStoreFactory = tokenStoreFactory;
    }

    @Override
    public void handle(Context ctx) {
        // ctx.next is called inside then, so delegation waits until the session data is available.
        ctx.get(Session.class).getData().then(sessionData -> {
            ctx.getRequest().add(CsrfTokenStore.class, tokenStoreFactory.forSession(sessionData));
            ctx.next();
        });
    }
}
