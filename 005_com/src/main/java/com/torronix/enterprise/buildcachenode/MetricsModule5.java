/*
 * Wires up the node's metrics. It installs the service, cache metrics and cache service modules,
 * binds the metrics handler and the temp dir gauge service, and adds file descriptor meter
 * binders. It provides a MetricsConfig named "gradle" and a singleton TempDirSizeMonitor built
 * from the node's tmp dir and configured scan interval. It also contributes an operation that
 * registers two Dropwizard gauges. Because the monitor is a singleton, the Dropwizard gauge here
 * and the Micrometer gauge in TempDirSizeGaugeService read the same cached size.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.Gauge;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.jvm.FileDescriptorRatioGauge;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.torronix.buildcache.node.store.BuildCacheNodeConfig;
import com.torronix.enterprise.edgenode.NodeConfigPaths;
import com.torronix.enterprise.java.storage.StorageSize;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.binder.system.FileDescriptorMetrics;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;

public class MetricsModule5 extends BaseModule {

    @Override
    protected void configure() {
        install(new ServicesModule());
        install(new CacheMetricsModule());
        install(new CacheServiceModule());
        bind(MetricsHandler.class);
        bind(TempDirSizeGaugeService.class);
        MeterBinders.bindMeterBinders(binder(), FileDescriptorMetrics.class);
    }

    @Provides
    @Singleton
    MetricsConfig provideBuildCacheMetrics(MeterRegistry meterRegistry) {
        return new MetricsConfig("gradle", meterRegistry);
    }

    @ProvidesIntoSet
    @Singleton
    public MetricsContributor provideTempDirGaugeRegistrar(final TempDirSizeMonitor tempDirSizeMonitor) {
        // Registration is wrapped in an Operation, so nothing is registered until the caller runs
        // it. Dropwizard's register rejects a name that is already present, so running this twice
        // against one registry fails.
        return new MetricsContributor() {
            @Override
            public Operation createOperation(final MetricRegistry metricRegistry) {
                return Operation.of(() -> {
                    metricRegistry.register("bcn.file.descriptor.ratio.gauge", new FileDescriptorRatioGauge());
                    // The gauge reads the monitor's cached value and converts it to MiB on each
                    // poll. No directory walk happens at read time.
                    metricRegistry.register("bcn.cache.temp-dir-size", (Gauge<Long>) () -> tempDirSizeMonitor.getCurrentSize().bytesIn(StorageSize.Unit.MiB));
                });
            }
        };
    }

    @Provides
    @Singleton
    public TempDirSizeMonitor provideTempDirSizeMonitor(
        NodeConfigPaths buildCacheNodeDirLayout,
        BuildCacheNodeConfig buildCacheNodeConfig,
        ExecController execController,
        CancellationToken shutdownCancellationToken
    ) {
        // The shutdown token stops later scans once cancelled, and the interval comes from node
        // configuration.
        return new TempDirSizeMonitor(
            buildCacheNodeDirLayout.tmpDir(),
            buildCacheNodeConfig.getMonitorTempDirSizeInterval(),
            execController,
            shutdownCancellationToken
        );
    }

}
