/*
 * Records how long catalog resyncs take as a Prometheus timer, each sample tagged
 * operation=resync, using one shared instance built from the injected registry.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;

@Singleton
public class CatalogResyncMetrics {

    private final Meter.MeterProvider<Timer> timer;

    @Inject
    CatalogResyncMetrics(PrometheusMeterRegistry registry) {
        timer = StorageMetrics.timerBuilder("filestore.catalog")
            .description("Catalog operation time")
            .withRegistry(registry);
    }

    public void recordResync(Duration duration) {
        record(duration, "resync");
    }

    /**
     * The tag is applied on each call, so each distinct operation string becomes its own timer
     * series under the same metric name.
     */
    private void record(Duration duration, String operation) {
        timer.withTag("operation", operation)
            .record(duration);
    }

}
