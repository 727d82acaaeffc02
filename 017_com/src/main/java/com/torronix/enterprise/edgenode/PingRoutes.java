/*
 * Registers a GET "ping" route that renders the plain body SUCCESS and is declared as not needing
 * authentication, so callers can check that the node responds without credentials.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import ratpack.func.Action;
import ratpack.handling.Chain;

@Singleton
public final class PingRoutes implements Action<Chain> {

    public static final String PING_PATH = "ping";
    public static final String SUCCESS_BODY = "SUCCESS";

    @Override
    public void execute(Chain chain) throws Exception {
        registerRoutes(chain);
    }

    /**
     * Can also be called directly to add the route to another chain; execute just delegates here.
     */
    public void registerRoutes(Chain chain) throws Exception {
        chain.get(
            PING_PATH,
            AuthDeclaration.UNAUTHENTICATED.chain(ctx -> ctx.render(SUCCESS_BODY))
        );
    }
}
