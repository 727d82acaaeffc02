/*
 * Records universal cache metrics: verification batch sizes, hit and miss reads, manifest outcomes
 * and check-in outcomes. Each meter goes to either the diagnostic or the supervisory registry.
 * Tagged counters are resolved on each call from tag values that are the enum constant names.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Meter;

@Singleton
final class UniversalCacheMetrics {
    private static final String outcomeTag = "outcome";

    private final TieredMeterRegistries registrar;
    private final DistributionSummary batchSizeSummary;
    private final Meter.MeterProvider<Counter> readCounters;
    private final Meter.MeterProvider<Counter> checkInCounters;

    @Inject
    public UniversalCacheMetrics(TieredMeterRegistries registrar) {
        this.registrar = registrar;

        this.batchSizeSummary = DistributionSummary.builder("edge.universal.cache.verification.batch.size")
            .description("Batch size for Artifact and Setup cache verification requests")
            .register(registrar.registryFor(MeterScope.DIAGNOSTIC));

        // A meter provider rather than a counter: each withTag call looks up or registers the
        // counter for that tag value, so hit and miss are two counters under one name.
        this.readCounters = Counter.builder("artifactcache.reads")
            .baseUnit("storeEntries")
            .description("Universal Cache (Artifact and Setup cache) reads by hit/miss outcome. Read errors and timeouts are excluded.")
            .withRegistry(registrar.registryFor(MeterScope.SUPERVISORY));

        this.checkInCounters = Counter.builder("edge.service.universalcache.checkin")
            .description("Artifact and Setup cache check-in requests by route (legacy or v2) and outcome (success, forbidden, or error)")
            .withRegistry(registrar.registryFor(MeterScope.DIAGNOSTIC));
    }

    void recordBatchSize(KeyList req) {
        // A request whose key list is null is recorded as a batch of size zero.
        batchSizeSummary.record(req.keys() != null ? req.keys().size() : 0.0);
    }

    void recordHit() {
        readCounters.withTag(outcomeTag, "hit").increment();
    }

    void recordMiss() {
        readCounters.withTag(outcomeTag, "miss").increment();
    }

    void recordManifestOutcome(ManifestOutcome manifestOutcome) {
        // Built and registered on each call. Micrometer returns the existing counter when the name
        // and tags match, so repeated hits add to one counter.
        Counter.builder("edge.universal.cache.manifest")
            .baseUnit("storeEntries")
            .description("Number of Artifact and Setup cache image hits and misses")
            .tags(outcomeTag, manifestOutcome.name())
            .register(registrar.registryFor(MeterScope.DIAGNOSTIC))
            .increment();
    }

    void recordCheckIn(CheckInRoute route, CheckInOutcome outcome) {
        // Gives one counter per route and outcome pair, for example route=legacy with
        // outcome=forbidden.
        checkInCounters.withTags("route", route.name(), outcomeTag, outcome.name()).increment();
    }

    enum ManifestOutcome {
        hit,
        miss,
    }

    enum CheckInRoute {
        legacy,
        v2,
    }

    enum CheckInOutcome {
        success,
        forbidden,
        error,
    }
}
