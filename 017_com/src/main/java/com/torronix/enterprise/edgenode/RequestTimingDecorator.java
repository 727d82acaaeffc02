/*
 * Times every request from start to close into one all.request.response.time timer. It does this
 * by placing a handler in front of the rest of the chain, and that handler registers an on-close
 * callback.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.HandlerDecorator;
import ratpack.handling.Handlers;
import ratpack.registry.Registry;

@Singleton
final class RequestTimingDecorator implements HandlerDecorator {

    private final Timer timer;

    @Inject
    RequestTimingDecorator(PrometheusMeterRegistry prometheusMeterRegistry) {
        this.timer = HistogramBuckets.INSTANCE
            .timer("all.request.response.time")
            .register(prometheusMeterRegistry);
    }

    @Override
    public Handler decorate(Registry serverRegistry, Handler rest) {
        // Runs onRequest first, so the callback is registered before any application handler runs.
        return Handlers.chain(this::onRequest, rest);
    }

    private void onRequest(Context ctx) {
        ctx.onClose(outcome -> {
            // Checked when the response closes, so any handler during the request can add
            // NoMetricsMarker to skip recording.
            if (ctx.getRequest().maybeGet(NoMetricsMarker.class).isEmpty()) {
                Duration duration = outcome.getDuration();
                timer.record(duration);
            }
        });
        // Passes control on at once; the timing happens only in the close callback.
        ctx.next();
    }

}
