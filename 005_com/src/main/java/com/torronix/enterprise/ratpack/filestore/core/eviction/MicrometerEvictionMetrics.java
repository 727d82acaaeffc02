/*
 * Publishes size-based eviction measurements through Micrometer into the Prometheus registry.
 * Per-batch calls feed a duration timer and an evicted-count summary, while timedOperation wraps a
 * whole eviction run so a long-task timer shows it while active and a second timer records its
 * total time when it ends.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.ConfigProvider;
import com.torronix.enterprise.buildcachenode.MetricsBuilder;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.LongTaskTimer;
import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;
import java.util.function.Consumer;

import ratpack.exec.Operation;
import ratpack.func.Function;

@Singleton
public class MicrometerEvictionMetrics implements EvictionMetricsListener {

    private final Timer batchDurationTimer;
    private final DistributionSummary batchSizeSummary;
    private final LongTaskTimer activeTimer;
    private final Timer finishedTimer;

    @Inject
    public MicrometerEvictionMetrics(PrometheusMeterRegistry meterRegistry, ConfigProvider configRef) {
        this.batchDurationTimer = MetricsBuilder.timerBuilder("filestore.eviction.batch.duration")
            .description("Single batch eviction time")
            .register(meterRegistry);

        // The batch size is read once at construction, so later config changes do not move the
        // buckets. Example: a batch size of 1000 gives objectives at 1, 100, 250, 500, 750 and
        // 1000 entries.
        double maxEntries = configRef.config().getEvictionBatchSize();
        this.batchSizeSummary = DistributionSummary.builder("filestore.eviction.batch.size")
            .description("Number of evicted entries per batch")
            .baseUnit("storeEntries")
            .maximumExpectedValue(maxEntries)
            .serviceLevelObjectives(1, maxEntries * 0.1, maxEntries * 0.25, maxEntries * 0.5, maxEntries * 0.75, maxEntries)
            .distributionStatisticExpiry(Duration.ofMinutes(30))
            .register(meterRegistry);

        // The long-task timer shows runs still in progress, while finishedTimer only records runs
        // that have ended.
        this.activeTimer = LongTaskTimer.builder("filestore.eviction.active")
            .description("Active eviction processing time")
            .register(meterRegistry);
        this.finishedTimer = Timer.builder("filestore.eviction.finished")
            .description("Eviction processing time")
            .register(meterRegistry);
    }

    @Override
    public Function<Operation, Operation> timedOperation() {
        // Each wrapped operation starts its own long-task sample, so overlapping runs are tracked
        // separately.
        return operation -> timed(operation, activeTimer::start, finishedTimer::record);
    }

    @Override
    public void recordEvictedCount(int count) {
        batchSizeSummary.record(count);
    }

    @Override
    public void recordBatchDuration(Duration duration) {
        batchDurationTimer.record(duration);
    }

    private static Operation timed(Operation operation, Provider<LongTaskTimer.Sample> sampleProvider, Consumer<Duration> onComplete) {
        // around starts the sample before the promise runs and stops it afterwards on success or
        // failure; stop() returns nanoseconds, and the result is passed back unchanged so errors
        // still propagate.
        return operation.promise().around(
            sampleProvider::get,
            (sample, result) -> {
                onComplete.accept(Duration.ofNanos(sample.stop()));
                return result;
            }
        ).operation();
    }

}
