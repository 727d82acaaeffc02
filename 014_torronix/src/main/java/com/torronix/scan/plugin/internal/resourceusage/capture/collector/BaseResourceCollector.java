/*
 * Provides the shared sampling wrapper for resource samplers. `sample` times each subclass
 * `collectValues` call and records the elapsed milliseconds in a per-collector timing record. On
 * failure it resets that sample index and rethrows a wrapped exception. The stop flag is shared
 * with the caller and checked both before sampling and after a failure, so work that races with
 * shutdown is dropped silently. Per-collector system properties can inject synthetic failures or
 * delays, and `configure` later reports the recorded maximum and average timings as user data.
 */
package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.scan.plugin.internal.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.userdata.UserDataValue;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsageResult.Aggregates;
import com.torronix.scan.plugin.internal.resourceusage.event.TimestampedEvent;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public abstract class BaseResourceCollector implements ResourceSampler {

    /**
     * Timing record named after getName(). It is returned by getUpdateTask, read by configure, and
     * updated only after a successful collectValues.
     */
    private final Collector.Timings stats;
    /**
     * Receives deferred writes. The failure reset here and the rate writes of DeviceCollector
     * subclasses both go through it instead of writing to the aggregates directly.
     */
    final ExecutorSubmitter updater;
    final Consumer<TimestampedEvent> eventConsumer;
    protected final AtomicBoolean collectingStopped;
    private final boolean syntheticGlobalError;
    private final boolean syntheticPartialError;
    private final boolean partialTimeout;
    private final SamplingGate sampler = new SamplingGate();

    BaseResourceCollector(ExecutorSubmitter updater, Consumer<TimestampedEvent> eventConsumer,
                          AtomicBoolean collectingStopped) {
        this.updater = updater;
        this.eventConsumer = eventConsumer;
        this.collectingStopped = collectingStopped;
        this.stats = new Collector.Timings(getName());
        // Each flag is true only when the system property, suffixed with this collector's name,
        // equals "true" ignoring case; the disk collector, for example, reads
        // scan.resource-usage.internal.globalSyntheticError.DiskSpeed. Because getName() is called
        // during construction, it must not depend on subclass fields.
        syntheticGlobalError = Boolean
                .getBoolean("scan.resource-usage.internal.globalSyntheticError." + getName());
        syntheticPartialError = Boolean
                .getBoolean("scan.resource-usage.internal.partialSyntheticError." + getName());
        partialTimeout = Boolean
                .getBoolean("scan.resource-usage.internal.partialTimeout." + getName());
    }

    @Override
    @SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
    public void sample(Aggregates ret, int i) {
        try {
            if (collectingStopped.get()) {
                return;
            }

            // The start time is taken before the synthetic checks, so an injected delay counts
            // toward the recorded duration.
            long t1 = System.currentTimeMillis();
            if (syntheticGlobalError) {
                throw new RuntimeException("Synthetic error triggered for " + getName());
            }

            // shouldSample advances a counter shared by both partial checks, and only when the
            // guarding flag is set. With one flag enabled, every fifth call fires.
            if (syntheticPartialError && sampler.shouldSample()) {
                throw new RuntimeException("Synthetic error triggered for " + getName());
            }

            if (partialTimeout && sampler.shouldSample()) {
                try {
                    // this is expected to throw when the thread times out
                    Thread.sleep(10_000);
                } catch (InterruptedException e) {
                    // ignore...
                }
            }

            collectValues(ret, i);
            long t2 = System.currentTimeMillis();
            // Only successful samples reach the timing record; failed or stopped ones add nothing.
            stats.record(t2 - t1);
        } catch (Throwable throwable) {
            // collectingStopped can be mutated while we collect;
            // thus, suppress this exception if collection has stopped
            if (collectingStopped.get()) {
                return;
            }
            // The reset goes through the updater, so the index is marked failed together with
            // other deferred writes. The error is then rethrown, with the collector name, to the
            // task that ran it.
            updater.submitUpdate(() -> reset(ret, i));
            throw new RuntimeException("Error collecting " + getName() + ": " + throwable.getMessage(), throwable);
        }
    }

    protected abstract void collectValues(Aggregates ret, int i); // collect the values and record them at the given index

    protected abstract void reset(Aggregates ret, int i);

    @Override
    public Collector getUpdateTask() {
        return stats;
    }

    @Override
    public void configure(UserDataCapturer userDataGatherer, Timestamp timestamp) {
        userDataGatherer.emit(timestamp, new UserDataValue("ResourceUsage." + stats.getName() + ".max", Long.toString(stats.getMax())));
        userDataGatherer.emit(timestamp, new UserDataValue("ResourceUsage." + stats.getName() + ".avg", Integer.toString(stats.getAverage())));
    }

    public interface ExecutorSubmitter {
        void submitUpdate(Runnable runnable);
    }

    /**
     * Synchronized so concurrent callers each see a distinct count; calls 5, 10 and 15 return
     * true.
     */
    private static final class SamplingGate {

        private int count = 0;

        synchronized boolean shouldSample() {
            count++;
            return count % 5 == 0;
        }

    }

}
