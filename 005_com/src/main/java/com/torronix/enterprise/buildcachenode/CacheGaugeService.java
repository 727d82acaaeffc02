/*
 * Publishes the file store's storage state as Micrometer gauges in the Prometheus registry once
 * the Ratpack service starts. Each gauge holds a lambda that reads the current state from the
 * shared supplier whenever the gauge is read and converts one size to MiB, so the values follow
 * the store without any polling here. The same seven names are exposed through CacheMetricSet for
 * the Dropwizard registry.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.java.storage.StorageSize;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.util.function.Function;

import ratpack.service.Service;
import ratpack.service.StartEvent;

@Singleton
public class CacheGaugeService implements Service {

    private final PrometheusMeterRegistry meterRegistry;
    private final FileStoreStateSupplier storageStateRef;
    private final String gaugePrefix;

    @Inject
    public CacheGaugeService(PrometheusMeterRegistry registry, FileStoreStateSupplier storageStateRef, MetricsConfig metricsConfig) {
        this.meterRegistry = registry;
        this.storageStateRef = storageStateRef;
        this.gaugePrefix = "filestore.cache.";
    }

    /**
     * Builds the gauge name from the fixed prefix, so current-size becomes
     * filestore.cache.current-size. The converter picks which size of the freshly read state is
     * reported.
     */
    private void registerGauge(String name, Function<FileStoreStorageState, StorageSize> supplierConverter) {
        Gauge.builder(gaugePrefix + name, () -> supplierConverter.apply(storageStateRef.getState()).bytesIn(StorageSize.Unit.MiB))
                .description(name + " of the cache in MiB")
                .register(meterRegistry);
    }

    @Override
    public void onStart(StartEvent event) {
        registerGauge("current-size", FileStoreStorageState::getCurrentSize);
        registerGauge("current-storage-free-space", FileStoreStorageState::getFreeSpaceSize);
        registerGauge("effective-target-size", FileStoreStorageState::getEffectiveTargetSize);
        registerGauge("incoming-buffer-size", FileStoreStorageState::getIncomingBufferSize);
        registerGauge("maximum-target-size", FileStoreStorageState::getMaximumTargetSize);
        // A missing requested target size is reported as UNKNOWN_SIZE, so the gauge never has to
        // handle an empty Optional.
        registerGauge("requested-target-size", state -> state.getRequestedTargetSize().orElse(CacheMetricSet.UNKNOWN_SIZE));
        registerGauge("requested-free-space-buffer-size", FileStoreStorageState::getRequestedFreeSpaceBufferSize);
    }
}
