/*
 * Exposes the same file store sizes as Dropwizard gauges under the filestore.cache. prefix, for
 * registration into a MetricRegistry. Each call to getMetrics builds a new immutable map of seven
 * gauges. Each gauge's supplier reads the shared state supplier on every read and reports the
 * value in MiB.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.Metric;
import com.codahale.metrics.MetricSet;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class CacheMetricSet implements MetricSet {

    /**
     * Sentinel reported when no target size was requested. CacheGaugeService also uses it.
     */
    public static final StorageSize UNKNOWN_SIZE = StorageSize.of(-1);

    private final FileStoreStateSupplier storageStateRef;

    @Inject
    public CacheMetricSet(FileStoreStateSupplier storageStateRef) {
        this.storageStateRef = storageStateRef;
    }

    @Override
    public Map<String, Metric> getMetrics() {
        // ImmutableMap.Builder rejects duplicate keys at build time, so each gauge name here must
        // stay unique.
        return ImmutableMap.<String, Metric>builder()
                .put(createGauge("effective-target-size", FileStoreStorageState::getEffectiveTargetSize))
                .put(createGauge("maximum-target-size", FileStoreStorageState::getMaximumTargetSize))
                .put(createGauge("requested-target-size", state -> state.getRequestedTargetSize().orElse(UNKNOWN_SIZE)))
                .put(createGauge("requested-free-space-buffer-size", FileStoreStorageState::getRequestedFreeSpaceBufferSize))
                .put(createGauge("current-size", FileStoreStorageState::getCurrentSize))
                .put(createGauge("current-storage-free-space", FileStoreStorageState::getFreeSpaceSize))
                .put(createGauge("incoming-buffer-size", FileStoreStorageState::getIncomingBufferSize))
                .build();
    }

    /**
     * Pairs the prefixed name with a gauge from MetricsHelper. The cast fixes the lambda as a
     * Supplier<Long>, so each read returns the MiB value of the state current at that moment.
     */
    private Map.Entry<String, Metric> createGauge(String name, Function<FileStoreStorageState, StorageSize> supplierConverter) {
        return Map.entry(
                "filestore.cache." + name,
                MetricsHelper.gauge((Supplier<Long>) () -> supplierConverter.apply(storageStateRef.getState()).bytesIn(StorageSize.Unit.MiB)));
    }
}
