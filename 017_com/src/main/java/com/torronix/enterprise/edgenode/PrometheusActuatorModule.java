/*
 * Wires Prometheus scraping into the actuator: the metrics actuator handlers, a default
 * ScrapeProvider, and PrometheusEndpoint as an actuator implementation.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.ratpack.metrics.reporter.prometheus.MetricsActuatorHandlers;

public final class PrometheusActuatorModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ActuatorModule());
        install(new ObservabilityModule());

        HandlerSet.bindHandlers(binder(), ActuatorHandler.class, MetricsActuatorHandlers.class);

        // Only a default, so another module can set a different ScrapeProvider through the
        // optional binding.
        OptionalBinder.newOptionalBinder(binder(), ScrapeProvider.class)
            .setDefault().to(PrometheusScrapeService.class);

        InjectableSet.bindImplementations(binder(), ActuatorMarker.class)
            .addBinding().to(PrometheusEndpoint.class);
    }

}
