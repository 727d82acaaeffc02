/*
 * Publishes Micrometer meters for preemptive copying: a counter of rejected copies split by a
 * cause tag, and two gauges, copies in flight and backlog length. The gauge values come from
 * suppliers handed in by the owner of that state. The registry is kept so those gauges can be
 * registered after construction.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Meter;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.util.function.Supplier;

@Singleton
public class PreemptiveCopyMetrics {

    private final PrometheusMeterRegistry meterRegistry;
    /**
     * A meter provider rather than one counter, so each cause gets its own series under the same
     * name, told apart by the cause tag.
     */
    private final Meter.MeterProvider<Counter> rejected;

    public enum Cause {

        /** Entries are dropped because the backlog is full.*/
        BACKLOG_FULL,

        /** Manifest entries are dropped because the backlog is full.*/
        MANIFEST_BACKLOG_FULL
    }

    @Inject
    PreemptiveCopyMetrics(PrometheusMeterRegistry meterRegistry) {
        this.meterRegistry = meterRegistry;
        this.rejected = Counter.builder("edge.replication.preemptive.rejected")
            .baseUnit("storeEntries")
            .description("Number of rejected (not preemptively copied) entries")
            .withRegistry(meterRegistry);
    }

    /**
     * Called to indicate that a preemptive copy was rejected.
     * @param cause the reason for rejecting the preemptive copy
     */
    void recordRejected(Cause cause) {
        // The tag value is the constant's name, so a full backlog rejecting a manifest entry
        // increments the series tagged cause=MANIFEST_BACKLOG_FULL.
        rejected.withTags("cause", cause.name()).increment();
    }

    /**
     * The supplier is read on each collection, so the gauge reports the live count rather than a
     * stored value.
     */
    void registerInFlightGauge(Supplier<java.lang.Number> inFlight) {
        Gauge.builder("edge.replication.preemptive.inflight", inFlight)
            .baseUnit("storeEntries")
            .description("Number of preemptive copies currently in progress")
            .register(meterRegistry);
    }

    void registerBacklogGauge(Supplier<java.lang.Number> backlogSize) {
        Gauge.builder("edge.replication.preemptive.backlog", backlogSize)
            .baseUnit("storeEntries")
            .description("Number of entries waiting to be preemptively copied")
            .register(meterRegistry);
    }

}
