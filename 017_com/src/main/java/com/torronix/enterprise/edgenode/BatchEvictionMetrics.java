/*
 * Eviction code reports through the EvictionObserver methods. instrument wraps a whole eviction
 * run, while recordDuration and recordEvicted are called per batch, and getEvictedCount reads back
 * the running total. The histogram range for batch size comes from the eviction batch size, which
 * is read once in the constructor. A later config change therefore does not resize the histogram.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.LongTaskTimer;
import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;
import java.util.concurrent.atomic.LongAdder;
import java.util.function.Consumer;

import ratpack.exec.Operation;
import ratpack.func.Function;

/**
 * Records per-batch eviction duration and size, plus active and total eviction run time, and the
 * running total of evicted entries (which the status push reports), as the eviction observer.
 */
@Singleton
public class BatchEvictionMetrics implements EvictionObserver {
    private final Timer batchDurationTimer;
    private final DistributionSummary batchSizeSummary;
    private final LongTaskTimer activeTaskTimer;
    private final Timer finishedTimer;
    /**
     * LongAdder keeps concurrent adds from contending. Nothing here resets it, so the sum counts
     * every entry recorded since this singleton was built.
     */
    private final LongAdder evictedTotal = new LongAdder();

    @Inject
    public BatchEvictionMetrics(PrometheusMeterRegistry meterRegistry, FileStoreManagerConfigProvider configRef) {
        this.batchDurationTimer = StorageMetrics.timerBuilder("filestore.eviction.batch.duration")
                .description("Single batch eviction time")
                .register(meterRegistry);
        // The configured batch size sets both the largest value the summary expects and the input
        // to the bucket boundaries. With a batch size of 1000, counts above 1000 are outside the
        // expected range.
        int maxBatchSize = configRef.config().getEvictionBatchSize();
        this.batchSizeSummary = DistributionSummary.builder("filestore.eviction.batch.size")
                .description("Number of evicted entries per batch")
                .baseUnit("storeEntries")
                .maximumExpectedValue((double) maxBatchSize)
                .serviceLevelObjectives(HistogramBuckets.createBuckets(maxBatchSize))
                .distributionStatisticExpiry(Duration.ofMinutes(30))
                .register(meterRegistry);
        this.activeTaskTimer = LongTaskTimer.builder("filestore.eviction.active")
                .description("Active eviction processing time")
                .register(meterRegistry);
        this.finishedTimer = Timer.builder("filestore.eviction.finished")
                .description("Eviction processing time")
                .register(meterRegistry);
    }

    @Override
    public Function<Operation, Operation> instrument() {
        // Each run is visible on the long task timer while it is in progress. When the run
        // completes, its elapsed time also goes to the finished timer, so completed runs are
        // counted and summed there.
        return operation -> timeOperation(operation, activeTaskTimer::start, finishedTimer::record);
    }

    @Override
    public void recordEvicted(int count) {
        batchSizeSummary.record(count);
        // One call feeds both the per-batch size histogram and the running total, so the total
        // always equals the sum of the recorded batch sizes.
        evictedTotal.add(count);
    }

    @Override
    public long getEvictedCount() {
        return evictedTotal.sum();
    }

    @Override
    public void recordDuration(java.time.Duration duration) {
        batchDurationTimer.record(duration);
    }

    private static Operation timeOperation(Operation operation, Provider<LongTaskTimer.Sample> sampleProvider, Consumer<java.time.Duration> durationConsumer) {
        // around starts a long-task sample when the promise is subscribed, not when instrument is
        // called. It stops the sample once the promise completes, whether it succeeded or failed.
        // The ExecResult is returned unchanged, so errors still reach the caller.
        return operation.promise()
                .around(sampleProvider::get, (timerSample, result) -> {
                    // stop ends the active sample and returns elapsed nanoseconds, which are
                    // converted so the finished timer records the same span.
                    durationConsumer.accept(Duration.ofNanos(timerSample.stop()));
                    return result;
                })
                .operation();
    }

}
