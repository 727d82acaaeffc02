package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;

import io.micrometer.observation.Observation;
import io.micrometer.observation.ObservationRegistry;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.HandlerDecorator;
import ratpack.handling.Handlers;
import ratpack.registry.Registry;

/**
 * Observes every request from its first handler until the response is sent.
 */
@Singleton
final class RequestObservationDecorator implements HandlerDecorator {

    private final Provider<ObservationRegistry> registry;

    @Inject
    RequestObservationDecorator(Provider<ObservationRegistry> registry) {
        this.registry = registry;
    }

    @Override
    public Handler decorate(Registry serverRegistry, Handler rest) {
        return Handlers.chain(this::onRequest, rest);
    }

    private void onRequest(Context ctx) {
        Observation observation = Observation.createNotStarted("http.server.request", registry.get())
            .contextualName(ctx.getRequest().getMethod().getName() + " " + ctx.getRequest().getPath())
            .start();
        ctx.getExecution().add(Observation.class, observation);
        ctx.onClose(outcome -> observation
            .lowCardinalityKeyValue("status", String.valueOf(outcome.getResponse().getStatus().getCode()))
            .stop());
        ctx.next();
    }

}
