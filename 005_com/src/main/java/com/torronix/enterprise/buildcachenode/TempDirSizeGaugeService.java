/*
 * Publishes the temp dir size as a Micrometer gauge in mebibytes on the Prometheus registry when
 * the service starts.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.java.storage.StorageSize;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import ratpack.service.Service;
import ratpack.service.StartEvent;

@Singleton
class TempDirSizeGaugeService implements Service {

    private final PrometheusMeterRegistry meterRegistry;
    private final TempDirSizeMonitor tempDirSizeMonitor;

    @Inject
    TempDirSizeGaugeService(PrometheusMeterRegistry meterRegistry, TempDirSizeMonitor tempDirSizeMonitor) {
        this.meterRegistry = meterRegistry;
        this.tempDirSizeMonitor = tempDirSizeMonitor;
    }

    @Override
    public void onStart(StartEvent event) {
        // The gauge exists only after onStart runs. It reads the monitor's cached size at each
        // scrape, so it reports 0 until the monitor's first scan finishes.
        Gauge.builder("bcn.cache.temp.dir.size", () -> tempDirSizeMonitor.getCurrentSize().bytesIn(StorageSize.Unit.MiB))
            .description("Size of the temporary directory used by the build cache in MiB")
            .baseUnit("mebibytes")
            .register(meterRegistry);
    }
}
