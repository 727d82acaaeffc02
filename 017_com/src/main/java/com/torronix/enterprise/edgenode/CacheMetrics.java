/*
 * Micrometer meters for the build tool interface: two size distribution summaries under one name,
 * told apart by an operation tag of read or write, on the diagnostic registry, plus a hit/miss
 * counter on the supervisory registry. MetricsCacheListener feeds the size summaries, while the
 * handler calls recordHit and recordMiss directly.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.enterprise.buildcachenode.MetricsBuilder;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Meter;

@Singleton
public class CacheMetrics {

    private static final String OUTCOME_TAG = "outcome";

    private final DistributionSummary readSizes;
    private final DistributionSummary writeSizes;
    /**
     * The provider creates one counter per outcome tag value, here "hit" and "miss".
     */
    private final Meter.MeterProvider<Counter> reads;

    @Inject
    CacheMetrics(TieredMeterRegistries registrar, ControlReference<CacheConfig> controlRef) {
        this.readSizes = MetricsBuilder.sizeDistributionSummaryBuilder("buildcache.buildtoolinterface")
            .tag("operation", "read")
            .description("Sizes of cache reads")
            .register(registrar.registryFor(MeterScope.DIAGNOSTIC));
        this.writeSizes = MetricsBuilder.sizeDistributionSummaryBuilder("buildcache.buildtoolinterface")
            .tag("operation", "write")
            .description("Sizes of cache stores")
            .register(registrar.registryFor(MeterScope.DIAGNOSTIC));
        // Supervisory hit/miss counter backing the build-cache hit-rate SLI.
        this.reads = Counter.builder("buildcache.buildtoolinterface.reads")
            .baseUnit("storeEntries")
            .description("Build-cache reads at the build tool interface by hit/miss outcome; " +
                "backs the build-cache hit-rate SLI. Read errors and timeouts are excluded.")
            .withRegistry(registrar.registryFor(MeterScope.SUPERVISORY));
    }

    /**
     * Fed by MetricsCacheListener with content lengths of entries served, only when the length is
     * positive.
     */
    void recordReadSize(long size) {
        readSizes.record(size);
    }

    void recordWriteSize(long size) {
        writeSizes.record(size);
    }

    /**
     * Called only after a response completes with a 2xx status.
     */
    public void recordHit() {
        reads.withTag(OUTCOME_TAG, "hit").increment();
    }

    public void recordMiss() {
        reads.withTag(OUTCOME_TAG, "miss").increment();
    }

}
