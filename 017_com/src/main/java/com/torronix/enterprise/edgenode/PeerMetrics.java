/*
 * Counts peer lookups as hits or misses in a Prometheus-backed Micrometer counter named
 * edge.peering, tagged with the peer address from PeerStatus and the outcome.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Counter;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

@Singleton
public class PeerMetrics {

    private final PrometheusMeterRegistry registry;

    @Inject
    public PeerMetrics(PrometheusMeterRegistry meterRegistry) {
        this.registry = meterRegistry;
    }

    void recordHit(PeerStatus peerTrackingData) {
        record(peerTrackingData.getValue(), Outcome.hit);
    }

    void recordMiss(PeerStatus peerTrackingData) {
        record(peerTrackingData.getValue(), Outcome.miss);
    }

    /**
     * Micrometer returns the already registered counter for the same name and tags, so building on
     * each call still increments one series per address and outcome pair.
     */
    private void record(String peerAddress, Outcome outcome) {
        Counter
            .builder("edge.peering")
            .baseUnit("storeEntries")
            .description("Number of peer hits and misses")
            .tags(
                "address", peerAddress,
                "outcome", outcome.name()
            )
            .register(registry)
            .increment();
    }

    enum Outcome {
        hit, miss
    }
}
