/*
 * Per-request handler that waits for the session data, builds a CsrfTokenManager over it and adds
 * that manager to the request.
 */
package com.torronix.ratpack.csrf;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.session.Session;

@Singleton
public final class CsrfHandler implements Handler {

    private final CsrfTokenManagerFactory generator;

    @Inject
    CsrfHandler(CsrfTokenManagerFactory generator) {
        this.generator = generator;
    }

    @Override
    public void handle(Context ctx) {
        ctx.get(Session.class).getData().then(data -> {
            ctx.getRequest().add(CsrfTokenManager.class, generator.create(data));
            // next is called inside the callback, so downstream handlers run only after the
            // manager has been added.
            ctx.next();
        });
    }
}
