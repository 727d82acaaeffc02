/*
 * Registers two GET routes on the chain it is given: "healthy/" for the JSON status handler and
 * "health/" for the detail handler. Each route takes an optional name segment, read as the name
 * path token.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.handling.Chain;

@Singleton
final class HealthCheckRoutes implements InternalInfoChainAction {

    private final JsonHealthCheckHandler statusHandler;
    private final HealthCheckDetailHandler detailHandler;

    @Inject
    HealthCheckRoutes(JsonHealthCheckHandler statusHandler, HealthCheckDetailHandler detailHandler) {
        this.statusHandler = statusHandler;
        this.detailHandler = detailHandler;
    }

    public void registerRoutes(Chain chain) {
        // The trailing "?" makes the segment optional, so "health/" renders all results and
        // "health/db" renders only the check named db.
        chain.get("healthy/:name?", statusHandler)
            .get("health/:name?", detailHandler)
        ;
    }

    @Override
    public void execute(Chain chain) throws Exception {
        registerRoutes(chain);
    }
}
