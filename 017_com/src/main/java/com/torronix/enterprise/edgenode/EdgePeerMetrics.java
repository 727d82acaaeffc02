/*
 * Counts peer hits and misses in Prometheus counters named by METER_NAME, each tagged with the
 * passed reason's value as its address and with an outcome. Recording registers or reuses the
 * matching counter and increments it. updateFailures is called with the currently resolved
 * addresses; it counts rounds in which each other tagged address was missing and removes that
 * address's counters once FAILURE_THRESHOLD is reached.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Counter;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

@Singleton
public class EdgePeerMetrics {

    static final int FAILURE_THRESHOLD = 3;

    private static final String METER_NAME = "edge.peering";
    private static final String ADDRESS_TAG = "address";
    private final PrometheusMeterRegistry meterRegistry;
    private final Map<String, Integer> failureCounts = new HashMap<>();

    @Inject
    public EdgePeerMetrics(PrometheusMeterRegistry meterRegistry) {
        this.meterRegistry = meterRegistry;
    }

    void recordHit(FallbackReason peerTrackingData) {
        record(peerTrackingData.getValue(), Outcome.hit);
    }

    void recordMiss(FallbackReason peerTrackingData) {
        record(peerTrackingData.getValue(), Outcome.miss);
    }

    /**
     * For example, an address left out of resolved in three successive calls reaches 3 and loses
     * all its counters, while appearing in resolved once resets its count; tag values in
     * KNOWN_REASONS are never pruned, and synchronized guards the plain HashMap.
     */
    public synchronized void updateFailures(Set<String> resolved) {
        Set<String> peerAddresses = meterRegistry.find(METER_NAME)
            .counters().stream()
            .map(counter -> counter.getId().getTag(ADDRESS_TAG))
            .filter(Objects::nonNull)
            .filter(s -> !FallbackReason.KNOWN_REASONS.contains(s))
            .collect(Collectors.toSet());

        // Drops counts for addresses whose counters no longer exist.
        failureCounts.keySet().retainAll(peerAddresses);

        for (var address : peerAddresses) {
            if (resolved.contains(address)) {
                failureCounts.remove(address);
            } else if (failureCounts.merge(address, 1, Integer::sum) >= FAILURE_THRESHOLD) {
                meterRegistry.find(METER_NAME)
                    .tag(ADDRESS_TAG, address)
                    .counters()
                    .forEach(meterRegistry::remove);
                failureCounts.remove(address);
            }
        }
    }

    private void record(String peerAddress, Outcome outcome) {
        Counter.builder(METER_NAME)
            .baseUnit("storeEntries")
            .description("Number of peer hits and misses")
            .tags(ADDRESS_TAG, peerAddress, "outcome", outcome.name())
            .register(meterRegistry)
            .increment();
    }

    enum Outcome {
        hit,
        miss
    }

}
