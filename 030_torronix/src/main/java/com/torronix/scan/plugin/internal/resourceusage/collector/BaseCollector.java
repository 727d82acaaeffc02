/*
 * Provides the template for one metric collector. collect times each call to the subclass's
 * collectMetrics and records the duration in running stats. On failure it queues the subclass's
 * recordFailure through the aggregate update callback before rethrowing. System properties
 * suffixed with getName can force errors, or a 10 s pause, on every call or on every fifth call,
 * to exercise the failure and timeout paths. The shared collectingStopped flag makes calls after a
 * stop, and failures raised during one, return quietly.
 */
package com.torronix.scan.plugin.internal.resourceusage.collector;

import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataEntry;
import com.torronix.scan.plugin.internal.time.clock.Timestamp;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsage;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseCollector implements Collector {

  private final CollectorStats.RunningStats stats;
  final AggregateUpdateExecutor aggregateUpdateExecutor;
  protected final AtomicBoolean collectingStopped;
  private final boolean globalSyntheticError;
  private final boolean partialSyntheticError;
  private final boolean partialTimeout;
  private final SamplingGate samplingGate = new SamplingGate();

  BaseCollector(AggregateUpdateExecutor aggregateUpdateExecutor, AtomicBoolean collectingStopped) {
    this.aggregateUpdateExecutor = aggregateUpdateExecutor;
    this.collectingStopped = collectingStopped;
    // getName runs during construction, so a subclass must return its name without relying on its
    // own fields, which are not yet assigned.
    this.stats = new CollectorStats.RunningStats(getName());
    this.globalSyntheticError = Boolean.getBoolean("scan.resource-usage.internal.globalSyntheticError." + getName());
    this.partialSyntheticError = Boolean.getBoolean("scan.resource-usage.internal.partialSyntheticError." + getName());
    this.partialTimeout = Boolean.getBoolean("scan.resource-usage.internal.partialTimeout." + getName());
  }

  @SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
  @Override
  public void collect(ResourceUsage.Aggregates aggregates, int sampleIndex) {
    try {
      if (collectingStopped.get()) {
        return;
      }
      // The start time is taken before the synthetic pause, so a simulated hang that completes
      // counts toward max and average.
      long t1 = System.currentTimeMillis();
      if (globalSyntheticError) {
        throw new RuntimeException("Synthetic error triggered for " + getName());
      }
      if (partialSyntheticError && samplingGate.isFifthCall()) {
        throw new RuntimeException("Synthetic error triggered for " + getName());
      }
      if (partialTimeout && samplingGate.isFifthCall()) {
        Thread.sleep(10000);
        //simulates a hanging process
      }
      collectMetrics(aggregates, sampleIndex);
      long t2 = System.currentTimeMillis();
      stats.record(t2 - t1);
    } catch (Throwable e) {
      if (collectingStopped.get()) {
        return;
      }
      // The sample index is marked as failed through the update callback rather than by writing
      // the aggregates from this thread.
      aggregateUpdateExecutor.submitUpdate(() -> recordFailure(aggregates, sampleIndex));
      throw new RuntimeException("Error collecting " + getName() + ": " + e.getMessage(), e);
    }
  }

  protected abstract void collectMetrics(ResourceUsage.Aggregates aggregates, int sampleIndex);

  protected abstract void recordFailure(ResourceUsage.Aggregates aggregates, int sampleIndex);

  @Override
  public CollectorStats getStats() {
    return stats;
  }

  @Override
  public void addUserData(UserDataCapturer userDataCapturer, Timestamp timestamp) {
    // Emits the slowest and the rounded average collect duration in milliseconds, under keys built
    // from the stats name, for example ResourceUsage.DiskSpeed.max.
    userDataCapturer.capture(timestamp, new UserDataEntry("ResourceUsage." + stats.getName() + ".max", Long.toString(stats.getMax())));
    userDataCapturer.capture(timestamp, new UserDataEntry("ResourceUsage." + stats.getName() + ".avg", Integer.toString(stats.getAverage())));
  }

  public interface AggregateUpdateExecutor {
    void submitUpdate(Runnable runnable);
  }

  private static final class SamplingGate {
    private int callCount = 0;

    /**
     * Returns true on the 5th, 10th, 15th and later multiples of five calls; it is synchronized so
     * the count stays exact whatever thread calls it.
     */
    synchronized boolean isFifthCall() {
      callCount++;
      return (callCount % 5 == 0);
    }
  }
}
