/*
 * Records size-based eviction metrics in Dropwizard form: a meter of evicted entries, a per-batch
 * duration timer, and a timer for whole eviction runs. The metric names are attached only when
 * createOperation runs against a registry.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;
import com.google.common.base.Ticker;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.MetricsContributor;
import com.torronix.enterprise.buildcachenode.MetricsHelper;
import com.torronix.enterprise.edgenode.Operations;

import java.time.Clock;
import java.time.Duration;

import ratpack.exec.Operation;
import ratpack.func.Function;

@Singleton
public class SizeBasedEvictionMetrics implements MetricsContributor, EvictionMetricsListener {

    private final Meter batchSizeMeter;
    private final Timer batchDurationTimer = MetricsHelper.newTimer();
    private final Timer evictionDurationTimer = MetricsHelper.newTimer();

    @Inject
    public SizeBasedEvictionMetrics(Clock clock) {
        // The meter uses the injected clock, so its rates are computed from that clock's time.
        this.batchSizeMeter = MetricsHelper.meterWithClock(clock);
    }

    @Override
    public void recordEvictedCount(int count) {
        // The meter is marked with the number of entries, so its rate is entries evicted rather
        // than batches.
        batchSizeMeter.mark(count);
    }

    @Override
    public void recordBatchDuration(Duration duration) {
        batchDurationTimer.update(duration);
    }

    @Override
    public Function<Operation, Operation> timedOperation() {
        // The whole operation is timed with the system ticker, independent of the injected clock.
        return operation -> Operations.timed(Ticker.systemTicker(), operation, evictionDurationTimer::update);
    }

    @Override
    public Operation createOperation(MetricRegistry metricRegistry) {
        // All three metrics are registered in one operation.
        return Operation.of(() -> {
            metricRegistry.register("bcn.filestore.eviction.size_based.batch.duration", batchDurationTimer);
            metricRegistry.register("bcn.filestore.eviction.size_based.batch.size", batchSizeMeter);
            metricRegistry.register("bcn.filestore.eviction.size_based.duration", evictionDurationTimer);
        });
    }

}
