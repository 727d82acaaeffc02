/*
 * Times each request from the start of handling until it closes and records the result in one
 * registry histogram. Requests that a handler has marked to be skipped are left out.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.Histogram;
import com.codahale.metrics.MetricRegistry;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.Durations;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.HandlerDecorator;
import ratpack.handling.Handlers;
import ratpack.registry.Registry;

/**
 * A handler decorator that measures how long requests take to finish.
 * Requests are measured until the request is closed.
 */
@Singleton
final class RequestTimingDecorator implements MetricsContributor, HandlerDecorator {

    private final Histogram histogram;

    @Inject
    RequestTimingDecorator(MetricRegistry metricRegistry) {
        // The histogram is registered in the constructor under all.request.response.time. A second
        // instance against the same registry would throw because the name is already taken.
        histogram = MetricsHelper.registerHistogram(metricRegistry, "all.request.response.time");
    }

    @Override
    public Handler decorate(Registry serverRegistry, Handler rest) {
        return Handlers.chain(this::timeRequest, rest);
    }

    private void timeRequest(Context ctx) {
        ctx.onClose(outcome -> {
            // The marker is checked only at close, so a handler can add SkipMetricsMarker to the
            // request registry at any point before the response completes.
            if (ctx.getRequest().maybeGet(SkipMetricsMarker.class).isEmpty()) {
                // Values are recorded in whole milliseconds.
                histogram.update(Durations.nonNegative(outcome.getDuration()).toMillis());
            }
        });
        ctx.next();
    }
}
