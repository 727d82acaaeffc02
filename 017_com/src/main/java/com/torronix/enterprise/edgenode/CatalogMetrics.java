/*
 * Registers and updates the Prometheus meters for entry access time writes. These are one timer
 * name split by an operation tag, a counter of updates dropped on a full buffer, a counter of
 * batches that failed to store, and a gauge of pending updates. Callers push events through the
 * increment and record methods. The gauge instead pulls its value from a supplier each time the
 * registry is read.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.MetricsBuilder;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;
import java.util.function.Supplier;

@Singleton
public class CatalogMetrics {
    private final PrometheusMeterRegistry registry;
    /**
     * Both record methods share this one timer name. withTag picks the timer for operation
     * store_batch or for drain_buffer, so the two series stay apart.
     */
    private final Meter.MeterProvider<Timer> storeTimer;
    private final Counter droppedCounter;
    private final Counter failedBatchCounter;

    @Inject
    public CatalogMetrics(PrometheusMeterRegistry registry) {
        this.registry = registry;
        this.storeTimer = MetricsBuilder.timerBuilder("filestore.entry.access.time.store")
            .description("Timers for 'entry access time' updates")
            .withRegistry(registry);
        this.droppedCounter = Counter.builder("filestore.entry.access.time.store.dropped")
            .baseUnit("storeEntries")
            .description("Number of `entry access time` updates dropped because the buffer was full")
            .register(registry);
        this.failedBatchCounter = Counter.builder("filestore.entry.access.time.store.failed.batches")
            .description("Number of `entry access time` batches that failed to be stored in the database")
            .register(registry);
    }

    /**
     * Adds inc in one step, so inc 3 raises the count by three. The count is of batches, not
     * entries.
     */
    public void incrementFailedBatches(int inc) {
        this.failedBatchCounter.increment(inc);
    }

    public void incrementDropped() {
        this.droppedCounter.increment();
    }

    public void recordStoreBatch(Duration duration) {
        storeTimer.withTag("operation", "store_batch").record(duration);
    }

    public void recordDrainBuffer(Duration duration) {
        storeTimer.withTag("operation", "drain_buffer").record(duration);
    }

    /**
     * Micrometer returns the existing meter when a name and tags are already registered, so on a
     * second call the new supplier is not the one read.
     */
    public void registerBufferGauge(Supplier<Number> stateFunction) {
        Gauge.builder("filestore.entry.access.time.store.buffer", stateFunction)
            .baseUnit("storeEntries")
            .description("Number of `entry access time` updates pending storage in the database")
            .register(registry);
    }

}
