/*
 * Records Micrometer timings for access-time store work and exposes a gauge of pending updates,
 * all in the injected Prometheus registry.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;
import java.util.function.Supplier;

@Singleton
public class AccessTimeMetrics {

    private final PrometheusMeterRegistry registry;
    private final Meter.MeterProvider<Timer> accessTimer;

    @Inject
    public AccessTimeMetrics(PrometheusMeterRegistry registry) {
        this.registry = registry;
        // Both record methods share one timer name and pick their series by the "operation" tag,
        // store_batch or drain_buffer.
        this.accessTimer = MetricTimers.timerBuilder("filestore.entry.access.time.store")
                .description("Timers for 'entry access time' updates")
                .withRegistry(registry);
    }

    public void recordStoreBatch(Duration duration) {
        accessTimer.withTag("operation", "store_batch").record(duration);
    }

    public void recordDrainBuffer(Duration duration) {
        accessTimer.withTag("operation", "drain_buffer").record(duration);
    }

    public void registerBufferGauge(Supplier<Number> bufferSize) {
        // The gauge reads bufferSize each time the registry is read, so callers pass a live
        // supplier rather than a fixed value.
        Gauge.builder("filestore.entry.access.time.store.buffer", bufferSize)
                .baseUnit("storeEntries")
                .description("Number of `entry access time` updates pending storage in the database")
                .register(registry);
    }
}
