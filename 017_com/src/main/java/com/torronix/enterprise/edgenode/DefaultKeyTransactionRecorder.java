/*
 * Records key-transaction timings and outcome counts by looking up meters that are built once at
 * injection time. The constructor turns the injected set of types into an immutable map from each
 * type to a KeyTransactionMetrics registered on the Prometheus registry. Both record overloads
 * only read that map, so it needs no locking after construction.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;
import java.util.Set;

@Singleton
final class DefaultKeyTransactionRecorder implements KeyTransactionRecorder {
    /**
     * Fixed after construction; a type missing from the injected set has no entry here.
     */
    private final ImmutableMap<KeyTransactionType, KeyTransactionMetrics> metricsByType;

    @Inject
    DefaultKeyTransactionRecorder(Set<KeyTransactionType> types, PrometheusMeterRegistry prometheusMeterRegistry) {
        ImmutableMap.Builder<KeyTransactionType, KeyTransactionMetrics> metricsByTypeBuilder = ImmutableMap.builder();
        for (KeyTransactionType type : types) {
            metricsByTypeBuilder.put(type, new KeyTransactionMetrics(type, prometheusMeterRegistry));
        }
        this.metricsByType = metricsByTypeBuilder.build();
    }

    @Override
    public void record(KeyTransactionType keyTransactionType, Duration duration) {
        // A type that was not in the injected set gets null here and is skipped silently, so
        // nothing is recorded for it.
        KeyTransactionMetrics metrics = metricsByType.get(keyTransactionType);
        if (metrics != null) {
            metrics.record(duration);
        }
    }

    @Override
    public void record(KeyTransactionType keyTransactionType, Duration duration, KeyTransactionOutcome outcome) {
        // Same lookup as above; the outcome is passed on and is counted only if that type counts
        // outcomes.
        KeyTransactionMetrics metrics = metricsByType.get(keyTransactionType);
        if (metrics != null) {
            metrics.record(duration, outcome);
        }
    }
}
