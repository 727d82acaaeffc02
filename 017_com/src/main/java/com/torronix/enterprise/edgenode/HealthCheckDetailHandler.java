/*
 * Renders health check results for the health route as HealthCheckResults objects. A single named
 * check is wrapped in a one-entry sorted map, and a request with no name renders the filtered full
 * set. Path lookup, filtering and the cache header all come from HealthCheckHandler. As a
 * singleton, one instance serves every request.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableSortedMap;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.health.exec.HealthCheckExecConfig;
import com.torronix.ratpack.health.info.HealthCheckInfoConfig;

import ratpack.handling.Context;
import ratpack.health.HealthCheck;
import ratpack.health.HealthCheckResults;

/**
 * Renders the health check results themselves.
 */
@Singleton
final class HealthCheckDetailHandler extends HealthCheckHandler {

    @Inject
    HealthCheckDetailHandler(
        HealthCheckExecuter healthCheckExecuter,
        HealthCheckExecConfig config,
        HealthCheckInfoConfig infoConfig
    ) {
        super(healthCheckExecuter, config, infoConfig);
    }

    @Override
    protected void renderResult(Context ctx, String name, HealthCheck.Result result) {
        ctx.render(new HealthCheckResults(ImmutableSortedMap.of(name, result)));
    }

    @Override
    protected void renderResults(Context ctx, HealthCheckResults results) {
        ctx.render(results);
    }

}
