/*
 * Fans each sampling tick out to every collector and keeps at most one unfinished collection per
 * collector, so a tick skips a collector whose previous collection or its monitor is still
 * running. Each monitor waits up to timeoutMillis and cancels with interruption on timeout.
 * Monitors count timeouts, cancellations and errors, which getStats and addUserData report.
 * Shutdown stops the collector executors before the monitor pool, and awaitTermination shares one
 * grace period across all of them.
 */
package com.torronix.scan.plugin.internal.resourceusage.collector;

import com.torronix.scan.plugin.internal.capture.userdata.MessageCatalog;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.time.clock.Timestamp;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.resourceusage.ResourceCapturingDecorator;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsage;
import com.torronix.scan.plugin.internal.resourceusage.DaemonExecutors;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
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

/**
 * Runs each collector on its own thread, with a monitor that enforces the timeout. Counters are
 * updated from monitor threads while holding this group's lock.
 */
public class CollectorGroup {

  private final FeedbackReporter feedbackReporter;
  private final boolean capturingStats;
  private final ResourceCapturingDecorator resourceCapturingDecorator;
  private final int shutdownGraceMillis;
  private final AtomicBoolean collectingStopped;
  private final List<Collector> collectors;
  private final ExecutorService executor;
  /**
   * Keyed by collector name, so collectors need distinct names; with a duplicate name, both would
   * map to the last executor created.
   */
  private final Map<String, ExecutorService> collectorExecutors = new HashMap<>();
  /**
   * Holds, per collector name, the monitor future of the collection currently in flight; only
   * collect touches it.
   */
  private final Map<String, Future<?>> pendingCollections = new HashMap<>();
  private final int timeoutMillis;

  /**
   * A plain int because only collect updates it, while the volatile counters below are incremented
   * from monitor threads under this group's lock.
   */
  private int collectCalls;
  private volatile int erroredCalls;
  private volatile int cancelledCalls;

  public CollectorGroup(FeedbackReporter feedbackReporter,
                        ResourceCapturingDecorator resourceCapturingDecorator,
                        int shutdownGraceMillis,
                        AtomicBoolean collectingStopped,
                        Collector... collectors) {
    this.feedbackReporter = feedbackReporter;
    this.resourceCapturingDecorator = resourceCapturingDecorator;
    this.shutdownGraceMillis = shutdownGraceMillis;
    this.collectingStopped = collectingStopped;
    this.collectors = Arrays.asList(collectors);

    // one monitoring thread per collector; each collector runs in its own single thread executor
    this.executor = DaemonExecutors.createFixedPool(collectors.length, "Resource Usage Collector Monitoring %s");

    for (Collector collector : collectors) {
      this.collectorExecutors.put(collector.getName(), DaemonExecutors.createSingleThreadExecutor("Resource Usage Collector " + collector.getName()));
    }

    this.timeoutMillis = readTimeoutMillis();
    // Controls whether monitors log each timeout or error to the feedback reporter.
    capturingStats = Boolean.getBoolean("scan.resource-usage.internal.capturingStats");
  }

  public void collect(long timestamp, ResourceUsage.Aggregates aggregates) {
    // Finished entries are dropped first so that those collectors can be submitted again on this
    // tick.
    pendingCollections.entrySet().removeIf(p -> p.getValue().isDone());
    // Every collector in this tick writes to the same sample index derived from the tick's
    // timestamp.
    int sampleIndex = aggregates.indexFor(timestamp);
    collectCalls++;
    // computeIfAbsent leaves an unfinished entry in place, so with a 1000 ms interval and a 5000
    // ms timeout a hung collector misses about four ticks; returning null once stopped stores
    // nothing.
    collectors.forEach(c -> pendingCollections.computeIfAbsent(
      c.getName(), i -> collectingStopped.get() ? null: submitCollection(i, () -> resourceCapturingDecorator.wrap(() -> c.collect(aggregates, sampleIndex)), timeoutMillis)));
  }

  public CollectorStats getStats() {
    // Takes a snapshot of the counters and of each collector's stats at the time of the call.
    return new GroupStats(collectCalls, erroredCalls, cancelledCalls, collectors.stream().map(Collector::getStats).collect(Collectors.toList()));
  }

  public void addUserData(UserDataCapturer userDataCapturer, Timestamp timestamp) {
    // At most one failure message and one cancellation message are added, however many calls were
    // affected.
    if (erroredCalls > 0) {
      userDataCapturer.capture(timestamp, MessageCatalog.message("resource-usage-failure"));
    }
    if (cancelledCalls > 0) {
      userDataCapturer.capture(timestamp, MessageCatalog.message("resource-usage-cancelled"));
    }
    collectors.forEach(c -> c.addUserData(userDataCapturer, timestamp));
  }

  public void shutdown() {
    collectorExecutors.values().forEach(ExecutorService::shutdown);
    executor.shutdown();
  }

  public void shutdownNow() {
    // Interrupts collector threads and monitors; a monitor interrupted this way lands in the
    // InterruptedException branch of submitCollection.
    com.torronix.enterprise.java.actions.CompositeAction.create()
      .addForEach(collectorExecutors.values(), ExecutorService::shutdownNow)
      .add(executor::shutdownNow)
      .run();
  }

  public boolean awaitTermination() throws InterruptedException {
    boolean terminated = true;
    // Despite its name, this holds the start of the wait; each await gets the grace period minus
    // the time already spent, but never less than timeoutMillis.
    final Instant timeout = Instant.now();
    for (ExecutorService collectorExecutor : collectorExecutors.values()) {
      terminated &= collectorExecutor.awaitTermination(remainingMillis(timeout), TimeUnit.MILLISECONDS);
    }
    terminated &= executor.awaitTermination(remainingMillis(timeout), TimeUnit.MILLISECONDS);
    return terminated;
  }

  private long remainingMillis(Instant timeout) {
    // With a 10000 ms grace and a 5000 ms timeout: after 2000 ms this gives 8000, and after 7000
    // ms it gives max(3000, 5000) = 5000, so the total wait can exceed the grace period.
    return Math.max(shutdownGraceMillis - timeout.until(Instant.now(), ChronoUnit.MILLIS), timeoutMillis);
  }

  /**
   * Both a missing and a non-numeric property give the 5000 ms default, because parseInt throws
   * NumberFormatException for either.
   */
  private static int readTimeoutMillis() {
    try {
      return Integer.parseInt(System.getProperty("scan" + ".resource-usage.internal.metricCollectionTimeoutMillis"));
    } catch (NumberFormatException e) {
      return 5000;
    }
  }

  private Future<?> submitCollection(String collectorName, Runnable collection, long timeoutMillis) {
    // The collection runs on the collector's own single-thread executor, so calls for one
    // collector never overlap.
    Future<?> collectionTask = collectorExecutors.get(collectorName).submit(collection);
    // Submit an additional monitoring task that waits for the collection and cancels it on timeout
    return executor.submit(() -> {
      try {
        collectionTask.get(timeoutMillis, TimeUnit.MILLISECONDS);
      } catch (TimeoutException | CancellationException e) {
        // Timeouts and cancellations count as cancelled only while still collecting, so work cut
        // off by stopping is not reported.
        if (!collectingStopped.get()) {
          synchronized (this) { cancelledCalls++; }
          if (capturingStats) {
            feedbackReporter.warn("[Resource-Usage] Capturing problem: " + collectorName + ": " + e.getClass().getSimpleName());
          }
        }
        // Requests interruption of the collector thread so that a hung collection does not keep
        // its executor busy past the timeout.
        collectionTask.cancel(true);
      } catch (ExecutionException e) {
        // ExecutionException wraps whatever the collector threw, which is then counted as an
        // error.
        if (!collectingStopped.get()) {
          synchronized (this) { erroredCalls++; }
          if (capturingStats) {
            feedbackReporter.error("[Resource-Usage] Capturing problem: " + collectorName + ": " + e.getCause().getMessage(), e);
          }
        }
      } catch (InterruptedException e) {
        // Here the monitor itself was interrupted, for example by shutdownNow; the collection is
        // not cancelled, and the interrupt flag is restored for the pool.
        if (!collectingStopped.get()) {
          synchronized (this) { cancelledCalls++; }
        }
        Thread.currentThread().interrupt();
      }
    });
  }

  /**
   * An immutable snapshot; its cancelled count covers both timeouts and cancellations.
   */
  static class GroupStats implements CollectorStats {

    private final int collectCalls;
    private final int erroredCalls;
    private final int cancelledOrRejectedCalls;
    private final List<CollectorStats> children;

    GroupStats(int collectCalls, int erroredCalls, int cancelledOrRejectedCalls, List<CollectorStats> children) {
      this.collectCalls = collectCalls;
      this.erroredCalls = erroredCalls;
      this.cancelledOrRejectedCalls = cancelledOrRejectedCalls;
      this.children = children;
    }

    @Override
    public String toString() {
      return "collectCalls: " + collectCalls +
        ", erroredCalls: " + erroredCalls +
        ", cancelledOrRejectedCalls: " + cancelledOrRejectedCalls +
        ", " + children;
    }
  }
}
