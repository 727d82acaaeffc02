/*
 * Answers the detail route by passing HealthCheckResults straight to Ratpack's renderer. The whole
 * listing and a single check are rendered through the same type.
 */
package com.torronix.ratpack.health.info;

import com.google.common.collect.ImmutableSortedMap;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.health.exec.HealthCheckExecConfig;
import com.torronix.ratpack.health.exec.HealthCheckRunner;

import ratpack.handling.Context;
import ratpack.health.HealthCheck;
import ratpack.health.HealthCheckResults;

@Singleton
final class DetailHandler extends AbstractHealthCheckHandler {

    @Inject
    DetailHandler(HealthCheckRunner healthCheckExecuter, HealthCheckExecConfig config, HealthCheckInfoConfig infoConfig) {
        super(healthCheckExecuter, config, infoConfig);
    }

    @Override
    protected void renderResult(Context ctx, String name, HealthCheck.Result result) {
        // Wraps the single result in a one-entry results map, so it renders in the same shape as
        // the full listing.
        ctx.render(new HealthCheckResults(ImmutableSortedMap.of(name, result)));
    }

    @Override
    protected void renderResults(Context ctx, HealthCheckResults results) {
        // Receives results already stripped of excluded names by the base class.
        ctx.render(results);
    }

}
