/*
 * Mounts the two health endpoints on the internal info chain, using the singleton handlers
 * injected at construction.
 */
package com.torronix.ratpack.health.info;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.InternalInfoChainAction;

import ratpack.handling.Chain;

@Singleton
final class HealthCheckRoutes implements InternalInfoChainAction {

    private final StatusHandler statusHandler;
    private final DetailHandler detailHandler;

    @Inject
    HealthCheckRoutes(StatusHandler statusHandler, DetailHandler detailHandler) {
        this.statusHandler = statusHandler;
        this.detailHandler = detailHandler;
    }

    @Override
    public void execute(Chain chain) {
        // The optional name token lets each path serve both the full listing and a single check;
        // "healthy" gives a boolean, "health" the details.
        chain.get("healthy/:name?", statusHandler)
                .get("health/:name?", detailHandler);
    }


}
