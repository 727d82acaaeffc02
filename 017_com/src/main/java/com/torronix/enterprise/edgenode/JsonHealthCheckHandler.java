/*
 * Renders health-check outcomes as a bare JSON boolean instead of a detailed report. A single
 * named check gives its own healthy flag. A set of checks gives true unless the results report
 * something unhealthy.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.health.exec.HealthCheckExecConfig;
import com.torronix.ratpack.health.info.HealthCheckInfoConfig;

import ratpack.handling.Context;
import ratpack.health.HealthCheck;
import ratpack.health.HealthCheckResults;
import ratpack.jackson.Jackson;

@Singleton
final class JsonHealthCheckHandler extends HealthCheckHandler {

    @Inject
    JsonHealthCheckHandler(HealthCheckExecuter healthCheckExecuter, HealthCheckExecConfig execConfig, HealthCheckInfoConfig infoConfig) {
        super(healthCheckExecuter, execConfig, infoConfig);
    }

    @Override
    protected void renderResult(Context ctx, String name, HealthCheck.Result result) {
        // Example: a healthy result renders true and an unhealthy one renders false.
        ctx.render(Jackson.json(result.isHealthy()));
    }

    @Override
    protected void renderResults(Context ctx, HealthCheckResults results) {
        ctx.render(Jackson.json(!results.isUnhealthy()));
    }

}
