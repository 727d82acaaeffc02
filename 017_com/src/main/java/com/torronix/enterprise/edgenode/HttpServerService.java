/*
 * Ratpack service that starts and stops the HttpServer along with the application, but only while
 * HttpServerFeature is enabled.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.develocity.app.http.server.HttpServerFeature;

import ratpack.func.Predicate;
import ratpack.service.Service;
import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

public final class HttpServerService implements Service, ServiceDependencies {
    private final HttpServer httpServer;
    private final HttpServerFeature feature;

    @Inject
    HttpServerService(HttpServer httpServer, HttpServerFeature feature) {
        this.httpServer = httpServer;
        this.feature = feature;
    }

    @Override
    public void onStart(StartEvent event) {
        if (feature.isEnabled()) {
            // then() subscribes to the lazy operation so that it runs; nothing here waits for its
            // result.
            httpServer.start().then();
        }
    }

    @Override
    public void onStop(StopEvent event) {
        if (feature.isEnabled()) {
            httpServer.stop().then();
        }
    }

    @Override
    public void define(ServiceDependenciesSpec spec) throws Exception {
        // This service depends on every other service except itself and IncompleteExecutionTracker
        // instances, so Ratpack starts it after them and stops it before them.
        spec.dependsOn(HttpServerService.class, Predicate.TRUE, Service.class, s -> !(s instanceof HttpServerService || s instanceof IncompleteExecutionTracker));
    }
}
