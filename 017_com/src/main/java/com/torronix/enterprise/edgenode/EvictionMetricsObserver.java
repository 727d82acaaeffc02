/*
 * Turns eviction callbacks into Prometheus metrics. Batch durations feed a timer and batch sizes
 * feed a distribution summary, while a running total backs getEvictedCount. instrument wraps whole
 * eviction operations in an active long-task timer plus a finished timer.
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

@Singleton
public class EvictionMetricsObserver implements EvictionObserver {
  private final Timer batchDurationTimer;
  private final DistributionSummary batchSizeSummary;
  private final LongTaskTimer activeEvictionsTimer;
  private final Timer finishedTimer;
  /**
   * Running total of every count passed to recordEvicted; unlike the summary, it never decays.
   */
  private final LongAdder evictedTotal = new LongAdder();

  @Inject
  public EvictionMetricsObserver(
      PrometheusMeterRegistry meterRegistry,
      ConfigRef configRef) {
    this.batchDurationTimer = MetricsTimers.named("filestore.eviction.batch.duration")
        .description("Single batch eviction time")
        .register(meterRegistry);

    // The value from e() sets both the summary's maximum expected value and its SLO buckets,
    // through HistogramBuckets.forMax.
    int maxBatchSize = configRef.config().e();
    this.batchSizeSummary = DistributionSummary.builder("filestore.eviction.batch.size")
        .description("Number of evicted entries per batch")
        .baseUnit("storeEntries")
        .maximumExpectedValue((double) maxBatchSize)
        .serviceLevelObjectives(HistogramBuckets.forMax(maxBatchSize))
        .distributionStatisticExpiry(Duration.ofMinutes(30))
        .register(meterRegistry);
    this.activeEvictionsTimer = LongTaskTimer.builder("filestore.eviction.active")
        .description("Active eviction processing time")
        .register(meterRegistry);
    this.finishedTimer = Timer.builder("filestore.eviction.finished")
        .description("Eviction processing time")
        .register(meterRegistry);
  }

  @Override
  public Function<Operation, Operation> instrument() {
    // The long-task sample starts when the wrapped operation runs, so the active timer shows the
    // operation while it is in flight. When it completes, its elapsed time goes to the finished
    // timer.
    return operation -> timed(operation, activeEvictionsTimer::start, finishedTimer::record);
  }

  @Override
  public void recordEvicted(int count) {
    batchSizeSummary.record(count);
    evictedTotal.add(count);
  }

  @Override
  public long getEvictedCount() {
    return evictedTotal.sum();
  }

  @Override
  public void recordDuration(Duration duration) {
    batchDurationTimer.record(duration);
  }

  /**
   * Returns the given operation wrapped so that a sample is started before it runs
   * and the elapsed time is passed to the callback when it completes.
   */
  private static Operation timed(Operation operation, final Provider<LongTaskTimer.Sample> sampleSupplier, final Consumer<Duration> callback) {
    // around runs the supplier before the promise executes, then runs the after-callback with the
    // result, whether it succeeded or failed. A failed operation therefore still stops its sample
    // and is recorded. The result is passed on unchanged; sample.stop() returns nanoseconds.
    return operation.promise()
        .around(sampleSupplier::get, (sample, result) -> {
          callback.accept(Duration.ofNanos(sample.stop()));
          return result;
        }).operation();
  }
}
