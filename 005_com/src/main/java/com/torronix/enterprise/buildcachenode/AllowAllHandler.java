package com.torronix.enterprise.buildcachenode;

import ratpack.handling.Context;
import ratpack.handling.Handler;

/**
 * Client access check in front of the cache routes: every client may pass.
 */
public final class AllowAllHandler implements Handler {

    @Override
    public void handle(Context ctx) {
        ctx.next();
    }
}
