/*
 * Installs MetricsModule; other modules here install this to get metrics.
 */
package com.torronix.enterprise.edgenode;

public final class ObservabilityModule extends BaseModule {

    @Override
    protected void configure() {
        install(new MetricsModule());
    }

}
