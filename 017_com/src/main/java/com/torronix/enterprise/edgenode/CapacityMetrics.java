/*
 * Keeps the storage part of the last recorded status snapshot in one shared reference, and exposes
 * four of its figures as Prometheus gauges that read that reference at each scrape.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.StatusSnapshot;
import com.torronix.edge.edge2controller.v1.StorageSnapshot;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.ToDoubleFunction;

/**
 * The storage figures of the last status snapshot built, as gauges; zero until a snapshot carries
 * storage.
 */
@Singleton
public class CapacityMetrics {

    /**
     * Starts at the default instance, whose numeric fields are zero, so the gauges read zero
     * before any snapshot.
     */
    private final AtomicReference<StorageSnapshot> last = new AtomicReference<>(StorageSnapshot.getDefaultInstance());

    @Inject
    public CapacityMetrics(PrometheusMeterRegistry meterRegistry) {
        gauge(meterRegistry, "filestore.capacity.target", StorageSnapshot::getTargetSize);
        gauge(meterRegistry, "filestore.capacity.used", StorageSnapshot::getUsedSize);
        gauge(meterRegistry, "filestore.capacity.available", StorageSnapshot::getAvailableSize);
        gauge(meterRegistry, "filestore.capacity.entries", StorageSnapshot::getEntries);
    }

    public void recordSnapshot(StatusSnapshot snapshot) {
        // A snapshot without storage keeps the previous figures instead of resetting them to zero.
        if (snapshot.hasStorageSnapshot()) {
            last.set(snapshot.getStorageSnapshot());
        }
    }

    private void gauge(PrometheusMeterRegistry meterRegistry, String name, ToDoubleFunction<StorageSnapshot> figure) {
        // The gauge reads through the reference on every scrape, so a later set shows without
        // registering again; the field keeps the reference reachable, as Micrometer holds gauge
        // state weakly.
        Gauge.builder(name, last, ref -> figure.applyAsDouble(ref.get())).register(meterRegistry);
    }
}
