/*
 * Builds one KeyTransactionMetrics per injected transaction type at construction and routes each
 * recording to it by type. As a metrics contributor, its operation registers every type's metrics
 * in turn. The map never changes after construction, so recordings for types outside the injected
 * set are dropped.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.MetricRegistry;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Clock;
import java.time.Duration;
import java.util.Set;

import ratpack.exec.Operation;

@Singleton
final class KeyTransactionRecorderImpl implements MetricsContributor, KeyTransactionRecorder {

    private final ImmutableMap<KeyTransactionType, KeyTransactionMetrics> recorders;

    @Inject
    KeyTransactionRecorderImpl(Set<KeyTransactionType> transactionTypes, Clock clock) {
        ImmutableMap.Builder<KeyTransactionType, KeyTransactionMetrics> mapBuilder = ImmutableMap.builder();
        for (KeyTransactionType transactionType : transactionTypes) {
            // All types share the one injected clock, which drives their outcome meters.
            mapBuilder.put(transactionType, new KeyTransactionMetrics(transactionType, clock));
        }
        this.recorders = mapBuilder.build();
    }

    @Override
    public Operation createOperation(MetricRegistry metricRegistry) {
        return OperationLoop.runEach(recorders.values(), m -> m.createOperation(metricRegistry));
    }

    @Override
    public void recordTransaction(KeyTransactionType keyTransactionType, Duration duration) {
        KeyTransactionMetrics metrics = recorders.get(keyTransactionType);
        // A type missing from the map, such as one registered on a request but never bound, is
        // skipped without error.
        if (metrics != null) {
            metrics.recordDuration(duration);
        }
    }

    @Override
    public void recordTransactionOutcome(KeyTransactionType keyTransactionType, Duration duration, KeyTransactionOutcome outcome) {
        KeyTransactionMetrics metrics = recorders.get(keyTransactionType);
        // The same lookup-and-skip rule applies here as when recording a bare duration.
        if (metrics != null) {
            metrics.recordOutcome(duration, outcome);
        }
    }

}
