/*
 * Schedules one sampling run per sampler for each new timestamp and bounds how long each run may
 * take. Each sampler has its own single daemon thread, and a monitoring pool waits on each run
 * with a timeout, cancelling runs that overrun. The monitors count timeouts, interrupts and
 * failures, and these counts feed the statistics snapshot and the failure tags emitted as user
 * data. A sampler whose previous run is still pending is skipped for the new timestamp. The
 * shutdown methods stop both the per-sampler threads and the monitoring pool.
 */
package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.enterprise.java.concurrent.DaemonExecutors;
import com.torronix.enterprise.java.exception.ThrowableCollector;
import com.torronix.scan.plugin.internal.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.userdata.UserDataTags;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.resourceusage.ResourceCapturingDecorator;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsageResult.Aggregates;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public class ResourceCollector {

    private final FeedbackReporter feedbackReporter;
    private final ResourceCapturingDecorator resourceCapturingDecorator;
    private final int shutdownGraceMillis;
    /**
     * Shared with the samplers. Once it is set, no new runs are submitted, and timeouts or errors
     * are no longer counted.
     */
    private final AtomicBoolean collectingStopped;
    private final List<ResourceSampler> collectors;
    /**
     * Sized to the number of samplers, which suffices because each sampler has at most one pending
     * monitor task.
     */
    private final ExecutorService monitorExecutor;
    /**
     * Keyed by sampler name, so names must be distinct; a duplicate replaces the earlier executor.
     */
    private final Map<String, ExecutorService> collectorExecutors = new HashMap<>();
    /**
     * Monitor futures per sampler name; an entry stays until its run finishes or times out.
     */
    private final Map<String, Future<?>> pendingTasks = new HashMap<>();
    private final int timeoutMillis;
    private final boolean capturingStats;

    /**
     * Changed only by collect, unlike the two counters below, which monitor threads increment.
     */
    private int collectCalls;
    private volatile int erroredCalls;
    private volatile int cancelledCalls;

    public ResourceCollector(FeedbackReporter feedbackReporter, ResourceCapturingDecorator resourceCapturingDecorator,
                      int shutdownGraceMillis, AtomicBoolean collectingStopped, List<ResourceSampler> collectors) {
        this.feedbackReporter = feedbackReporter;
        this.resourceCapturingDecorator = resourceCapturingDecorator;
        this.shutdownGraceMillis = shutdownGraceMillis;
        this.collectingStopped = collectingStopped;
        this.collectors = collectors;
        monitorExecutor = DaemonExecutors.fixedDaemonPool(collectors.size(), "Resource Usage Collector Monitoring %s");
        for (ResourceSampler c : collectors) {
            collectorExecutors.put(c.getName(), DaemonExecutors.singleDaemonThread("Resource Usage Collector " + c.getName()));
        }
        // Read once; the same limit bounds every run and is also the minimum wait in
        // awaitTermination.
        this.timeoutMillis = readTimeoutMillis();
        this.capturingStats = Boolean.getBoolean("scan.resource-usage.internal.capturingStats");
    }

    public void collect(long timestamp, Aggregates ret) {
        // Finished entries are cleared first so computeIfAbsent below can submit again for
        // samplers whose last run completed.
        pendingTasks.entrySet().removeIf(e -> e.getValue().isDone());
        // Equal or older timestamps are ignored, so no index is added and nothing is scheduled.
        if (!isNewerThanLast(timestamp, ret.timestamps)) {
            return;
        }
        // The returned index is where the samplers write this timestamp's values.
        int i = ret.addTimestamp(timestamp);
        collectCalls++;
        collectors.forEach(sampler -> {
            // computeIfAbsent submits only when the sampler has no pending run; otherwise this
            // index gets no sample from it. Returning null while stopped leaves no entry and
            // submits nothing.
            pendingTasks.computeIfAbsent(sampler.getName(),
                name -> collectingStopped.get() ? null : submit(name, () -> resourceCapturingDecorator.capture(() -> sampler.sample(ret, i)), this.timeoutMillis));
        });
    }

    public Collector getStats() {
        // Snapshot of the counters at call time, together with each sampler's timing record.
        return new CollectorStats(collectCalls, erroredCalls, cancelledCalls, collectors.stream().map(ResourceSampler::getUpdateTask).collect(Collectors.toList()));
    }

    public void captureUserData(UserDataCapturer userDataGatherer, Timestamp timestamp) {
        if (erroredCalls > 0) {
            userDataGatherer.emit(timestamp, UserDataTags.createTag("resource-usage-failure"));
        }
        if (cancelledCalls > 0) {
            userDataGatherer.emit(timestamp, UserDataTags.createTag("resource-usage-cancelled"));
        }
        collectors.forEach(c ->
                c.configure(userDataGatherer, timestamp));
    }

    public void shutdown() {
        for (ExecutorService executor : collectorExecutors.values()) {
            executor.shutdown();
        }
        monitorExecutor.shutdown();
    }

    public void shutdownNow() {
        ThrowableCollector.create()
                .runEach(collectorExecutors.values(), ExecutorService::shutdownNow)
                .run(monitorExecutor::shutdownNow)
                .rethrowIfFailed();
    }

    /**
     * @return whether a termination was reached in the specified timeout policy
     */
    public boolean awaitTermination() throws InterruptedException {
        // Each wait gets the time left in the grace period but never less than timeoutMillis.
        // Using & rather than && keeps waiting on the remaining executors after one fails to stop.
        boolean terminated = true;
        Instant start = Instant.now();
        for (ExecutorService executor : collectorExecutors.values()) {
            terminated &= executor.awaitTermination(remainingTimeout(start), TimeUnit.MILLISECONDS);
        }
        return terminated & monitorExecutor.awaitTermination(remainingTimeout(start), TimeUnit.MILLISECONDS);
    }

    private long remainingTimeout(Instant start) {
        // Example: a 10,000 ms grace with 3,000 ms elapsed gives 7,000 ms; after 12,000 ms it
        // gives the 5,000 ms default timeout instead of a negative wait.
        return Math.max(shutdownGraceMillis - start.until(Instant.now(), ChronoUnit.MILLIS), timeoutMillis);
    }

    private static int readTimeoutMillis() {
        try {
            return Integer.parseInt(System.getProperty("scan.resource-usage.internal.metricCollectionTimeoutMillis"));
        } catch (NumberFormatException e) {
            return 5000; // used when the property is missing or not a number
        }
    }

    private Future<?> submit(String collectorKey, Runnable task, long timeoutMillis) {
        // The run goes to the sampler's own thread. The returned future belongs to the monitor, so
        // pendingTasks tracks the monitored wait rather than the run itself.
        Future<?> operation = collectorExecutors.get(collectorKey).submit(task);
        return monitorExecutor.submit(() -> {
            try {
                // Sampler exceptions arrive here as ExecutionException, because
                // BaseResourceCollector.sample rethrows them.
                operation.get(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                if (!collectingStopped.get()) {
                    // Synchronized because several monitor threads may increment at once, and
                    // volatile alone would lose increments.
                    synchronized (this) { cancelledCalls++; }
                    if (capturingStats) {
                        this.feedbackReporter.debug("[Resource-Usage] Capturing problem: " + collectorKey + ": " + e.getClass().getSimpleName());
                    }
                }
                // Runs whether or not collection has stopped, so an overrunning run is always
                // interrupted; the partial-timeout sleep in BaseResourceCollector ends this way.
                operation.cancel(true);//allows the running thread to interrupt whatever it is doing.
            } catch (ExecutionException e) {
                if (!collectingStopped.get()) {
                    synchronized (this) { erroredCalls++; }
                    if (capturingStats) {
                        this.feedbackReporter.warn("[Resource-Usage] Capturing problem: " + collectorKey + ": " + e.getCause().getMessage(), e);
                    }
                }
            } catch (InterruptedException e) {
                if (!collectingStopped.get()) {
                    synchronized (this) { cancelledCalls++; }
                }
                // Restores the interrupt flag so the monitor thread, for example one interrupted
                // by shutdownNow, can end.
                Thread.currentThread().interrupt();
            }
        });
    }

    private static boolean isNewerThanLast(long thisTimestamp, List<Long> timestamps) {
        // returns true if thisTimestamp is after the last recorded timestamp (or none was recorded yet)
        // returns false if thisTimestamp is not after the last recorded timestamp

        if (timestamps.isEmpty()) {
            return true;
        }
        if (thisTimestamp <= timestamps.get(timestamps.size() - 1)) {
            return false;
        }
        return true;
    }

    /**
     * Immutable snapshot that is only printed. Its cancelled count covers timeouts, cancellations
     * and interrupted waits.
     */
    static class CollectorStats implements Collector {
        private final int collectCalls;
        private final int erroredCalls;
        private final int cancelledOrRejectedCalls;
        private final List<Collector> children;

        CollectorStats(int scheduledCalls, int erroredCalls, int cancelledOrRejectedCalls, List<Collector> children) {
            this.collectCalls = scheduledCalls;
            this.erroredCalls = erroredCalls;
            this.cancelledOrRejectedCalls = cancelledOrRejectedCalls;
            this.children = children;
        }

        @Override
        public String toString() {
            return "collectCalls: " + this.collectCalls +
                    ", erroredCalls: " + this.erroredCalls +
                    ", cancelledOrRejectedCalls: " + this.cancelledOrRejectedCalls +
                    ", " + this.children;
        }
    }
}
