/*
 * Adds a GET route named metrics that is served by the injected PrometheusHandler. execute only
 * delegates to addRoutes, so the route can also be added to a chain directly.
 */
package com.torronix.ratpack.metrics.reporter;

import com.torronix.develocity.applib.actuator.ActuatorHandlers;
import com.torronix.obfuscation.KeepName;

import javax.inject.Inject;

import ratpack.handling.Chain;

@KeepName
final class MetricsActuatorHandlers implements ActuatorHandlers {

    private final PrometheusHandler prometheusHandler;

    @Inject
    MetricsActuatorHandlers(PrometheusHandler prometheusHandler) {
        this.prometheusHandler = prometheusHandler;
    }

    public void addRoutes(Chain chain) {
        // Only GET requests to this path reach the handler.
        chain.get("metrics", prometheusHandler);
    }

    @Override
    public void execute(Chain chain) throws Exception {
        addRoutes(chain);
    }

}
