/*
 * Holds the metrics for one key-transaction type: a rolling duration histogram and, for types that
 * use outcomes, one meter per outcome. The metrics exist from construction but enter a registry
 * only when the operation from createOperation runs. They are registered under names derived from
 * the type.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.Histogram;
import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.google.common.collect.Maps;

import java.time.Clock;
import java.time.Duration;
import java.util.Map;
import java.util.Set;

import ratpack.exec.Operation;

final class KeyTransactionMetrics implements MetricsContributor {

    private final KeyTransactionType type;
    private final Histogram histogram;

    /**
     * Null for types without outcomes. Otherwise it holds a meter for every KeyTransactionOutcome
     * value, each ticking on the injected clock.
     */
    @Nullable
    private final Map<KeyTransactionOutcome, Meter> outcomeMeters;

    KeyTransactionMetrics(KeyTransactionType type, Clock clock) {
        this.type = type;
        this.histogram = MetricsHelper.newHistogram();
        if (type.usesOutcome()) {
            this.outcomeMeters = Maps.toMap(Set.of(KeyTransactionOutcome.values()), result -> MetricsHelper.meterWithClock(clock));
        } else {
            this.outcomeMeters = null;
        }
    }

    @Override
    public Operation createOperation(MetricRegistry metricRegistry) {
        return Operation.of(() -> {
            // MetricRegistry.register throws if the name is already taken, so each type's metrics
            // can be registered in a registry only once.
            metricRegistry.register(type.getTimeMetricName(), histogram);
            if (outcomeMeters != null) {
                outcomeMeters.forEach((result, meter) -> metricRegistry.register(type.getOutcomeMetricName(result), meter));
            }
        });
    }

    public void recordDuration(Duration duration) {
        histogram.update(duration.toMillis());
    }

    /**
     * The duration is always recorded. A meter is marked only when this type tracks outcomes.
     */
    public void recordOutcome(Duration duration, KeyTransactionOutcome outcome) {
        recordDuration(duration);
        if (outcomeMeters != null) {
            Meter meter = outcomeMeters.get(outcome);
            if (meter != null) {
                meter.mark();
            }
        }
    }

}
