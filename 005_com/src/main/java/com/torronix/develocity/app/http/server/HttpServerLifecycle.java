/*
 * Ties the HTTP server to the service lifecycle. On each start or stop event it checks the HTTP
 * server feature flag, and only when the flag is enabled does it start or stop the injected server
 * handle.
 */
package com.torronix.develocity.app.http.server;

import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.CacheService;

import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

final class HttpServerLifecycle implements CacheService {

    private final HttpServerHandle server;
    private final HttpServerFeature feature;

    @Inject
    HttpServerLifecycle(HttpServerHandle httpServer, HttpServerFeature feature) {
        this.server = httpServer;
        this.feature = feature;
    }

    @Override
    public void onStart(StartEvent startEvent) {
        if (feature.isEnabled()) {
            server.start().then();
        }
    }

    @Override
    public void onStop(StopEvent stopEvent) {
        // The flag is read again here rather than remembered from start.
        if (feature.isEnabled()) {
            server.stop().then();
        }
    }

}
