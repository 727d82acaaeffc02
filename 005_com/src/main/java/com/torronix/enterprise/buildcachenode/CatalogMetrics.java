/*
 * Records how long catalog resyncs take, as a Micrometer timer named filestore.catalog in the
 * Prometheus registry, with a tag for each operation.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;

@Singleton
public class CatalogMetrics {
    private final Meter.MeterProvider<Timer> timerProvider;

    @Inject
    CatalogMetrics(PrometheusMeterRegistry registry) {
        timerProvider = MetricsBuilder.timerBuilder("filestore.catalog")
                .description("Catalog operation time")
                .withRegistry(registry);
    }

    void recordResync(Duration duration) {
        // Each call records into the series tagged operation=resync under filestore.catalog.
        timerProvider.withTag("operation", "resync").record(duration);
    }
}
