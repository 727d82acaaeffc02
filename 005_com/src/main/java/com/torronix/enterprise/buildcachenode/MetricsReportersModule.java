/*
 * Installs the reporter, filtered JSON endpoint and actuator modules together, so a single install
 * enables all three metrics outputs.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.ratpack.metrics.reporter.graphite.MetricsReporterModule;
import com.torronix.ratpack.metrics.reporter.prometheus.MetricsActuatorModule;

public final class MetricsReportersModule extends BaseModule {

    @Override
    protected void configure() {
        install(new MetricsReporterModule());
        install(new MetricsEndpointModule());
        install(new MetricsActuatorModule());
    }

}
