/*
 * Registers the cache size gauges once the Ratpack service starts: one in the business registry
 * and the rest in the diagnostic registry. Each gauge reads the current storage budget from the
 * state provider whenever it is sampled, and reports the chosen figure in MiB.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.java.storage.StorageSize;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.MeterRegistry;

import java.util.function.Function;

import ratpack.service.Service;
import ratpack.service.StartEvent;

@Singleton
public class CacheSizeGaugeService implements Service {

    /**
     * Reported for the requested target size when the budget has no limit, so that gauge shows -1
     * instead of being absent.
     */
    private static final StorageSize unlimitedSize = StorageSize.ofMebibytes(-1);

    private final TieredMeterRegistries meterRegistrar;
    private final StorageStateProvider storageStateRef;
    private final String metricPrefix;

    @Inject
    public CacheSizeGaugeService(TieredMeterRegistries registrar, StorageStateProvider storageStateRef, MetricsConfig metricsConfig) {
        this.meterRegistrar = registrar;
        this.storageStateRef = storageStateRef;
        // Produces names such as filestore.cache.current-size.
        this.metricPrefix = "filestore.cache"+ '.';
    }

    private void registerGauge(String name, Function<StorageBudget, StorageSize> supplierConverter, MeterRegistry target) {
        // The lambda fetches the state at sample time, so the gauges follow budget changes without
        // being registered again; each description is built from its name.
        Gauge.builder(metricPrefix + name, () -> supplierConverter.apply(storageStateRef.getState()).bytesIn(StorageSize.Unit.MiB))
                .description(name + " of the cache in MiB")
                .register(target);
    }

    @Override
    public void onStart(StartEvent event) {
        // business
        registerGauge("current-size", StorageBudget::getUsed, meterRegistrar.registryFor(MeterScope.BUSINESS));

        // diagnostic
        registerGauge("current-storage-free-space", StorageBudget::getCapacity, meterRegistrar.registryFor(MeterScope.DIAGNOSTIC));
        registerGauge("effective-target-size", StorageBudget::getBaseSize, meterRegistrar.registryFor(MeterScope.DIAGNOSTIC));
        registerGauge("incoming-buffer-size", StorageBudget::getExtra, meterRegistrar.registryFor(MeterScope.DIAGNOSTIC));
        registerGauge("maximum-target-size", StorageBudget::getReserve, meterRegistrar.registryFor(MeterScope.DIAGNOSTIC));
        // getLimit is optional, and an empty limit falls back to the -1 MiB marker.
        registerGauge("requested-target-size", budget -> budget.getLimit().orElse(unlimitedSize), meterRegistrar.registryFor(MeterScope.DIAGNOSTIC));
        registerGauge("requested-free-space-buffer-size", StorageBudget::getRetained, meterRegistrar.registryFor(MeterScope.DIAGNOSTIC));
    }
}
