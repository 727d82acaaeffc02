/*
 * Records read and write entry sizes in two Micrometer distribution summaries in the Prometheus
 * registry. Both share the "buildcache.buildtoolinterface" base name given to MetricsBuilder and
 * differ by the operation tag. CacheMetricsListener calls recordRead and recordWrite only for
 * positive sizes.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

@Singleton
class CacheSizeMetrics {
    private final DistributionSummary readSizes;
    private final DistributionSummary writeSizes;

    @Inject
    CacheSizeMetrics(PrometheusMeterRegistry meterRegistry, ControlReference<CacheControl> controlRef) {
        // Both summaries are registered at construction, so they appear in the registry before any
        // traffic.
        this.readSizes =
            MetricsBuilder.sizeDistributionSummaryBuilder("buildcache.buildtoolinterface")
                .tag("operation", "read")
                .description("Sizes of cache reads")
                .register(meterRegistry);
        this.writeSizes =
            MetricsBuilder.sizeDistributionSummaryBuilder("buildcache.buildtoolinterface")
                .tag("operation", "write")
                .description("Sizes of cache stores")
                .register(meterRegistry);
    }

    void recordRead(long size) {
        this.readSizes.record(size);
    }

    void recordWrite(long size) {
        this.writeSizes.record(size);
    }
}
