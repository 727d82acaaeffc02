/*
 * Answers each request it handles with the whole metric registry as JSON and status 200.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.MetricRegistry;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.MediaType;

@Singleton
public final class MetricsHandler implements Handler {

    private final MetricRegistry registry;
    private final MetricsJsonSerializer serializer;

    @Inject
    MetricsHandler(MetricRegistry registry, MetricsJsonSerializer serializer) {
        this.registry = registry;
        this.serializer = serializer;
    }

    @Override
    public void handle(Context ctx) {
        // The registry itself is serialized, so the output follows the Jackson metrics module's
        // registry layout, not the sorted name map the filtered endpoint builds.
        ctx.getResponse().contentType(MediaType.APPLICATION_JSON).status(200).send(serializer.serialize(registry));
    }

}
