/*
 * Holds the Micrometer meters for one key-transaction type: a percentile timer always, plus one
 * counter per outcome only when the type counts outcomes.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Maps;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;
import java.util.Map;
import java.util.Set;

final class KeyTransactionMetrics {

    private final Timer timer;
    /**
     * Null when the type does not count outcomes; otherwise it holds a key for every
     * KeyTransactionOutcome, so get never misses for a non-null outcome.
     */
    @Nullable
    private final Map<KeyTransactionOutcome, Counter> outcomeCounters;

    KeyTransactionMetrics(KeyTransactionType type, PrometheusMeterRegistry prometheusMeterRegistry) {
        this.timer = MetricTimers.timerBuilder(type.timerName())
            .register(prometheusMeterRegistry);

        if (type.countsOutcomes()) {
            // Counter names come from counterName, for example checkout.outcome.success.
            this.outcomeCounters = Maps.toMap(
                Set.of(KeyTransactionOutcome.values()),
                outcome -> Counter.builder(type.counterName(outcome))
                    .register(prometheusMeterRegistry)
            );
        } else {
            this.outcomeCounters = null;
        }
    }

    public void record(Duration duration) {
        timer.record(duration);
    }

    public void record(Duration duration, KeyTransactionOutcome outcome) {
        // The duration is timed even when outcomes are not counted.
        record(duration);

        if (outcomeCounters != null) {
            outcomeCounters.get(outcome).increment();
        }
    }

}
