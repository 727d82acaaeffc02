/*
 * Answers the "healthy" route with a bare JSON boolean instead of the full result details.
 */
package com.torronix.ratpack.health.info;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.health.exec.HealthCheckExecConfig;
import com.torronix.ratpack.health.exec.HealthCheckRunner;

import ratpack.handling.Context;
import ratpack.health.HealthCheck;
import ratpack.health.HealthCheckResults;
import ratpack.jackson.Jackson;

@Singleton
final class StatusHandler extends AbstractHealthCheckHandler {

    @Inject
    StatusHandler(HealthCheckRunner healthCheckExecuter, HealthCheckExecConfig config, HealthCheckInfoConfig infoConfig) {
        super(healthCheckExecuter, config, infoConfig);
    }

    @Override
    protected void renderResult(Context ctx, String name, HealthCheck.Result result) {
        // For a named check, the response is that check's own isHealthy value.
        ctx.render(Jackson.json(result.isHealthy()));
    }

    @Override
    protected void renderResults(Context ctx, HealthCheckResults results) {
        // Negates isUnhealthy over the filtered results, so excluded checks cannot turn it false;
        // an empty set renders true.
        ctx.render(Jackson.json(!results.isUnhealthy()));
    }

}
