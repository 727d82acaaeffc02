/*
 * Drives periodic sampling of CPU, memory, network, disk speed and process metrics into one shared
 * Aggregates object. start hands initialization to a single daemon scheduler thread, which builds
 * a CollectorGroup and then calls it at a fixed delay. Collectors send their aggregate writes back
 * to that same thread, so those writes and the sampling ticks run one at a time. The
 * collectingStopped flag is shared with the group and every collector, so stop, forceStop and
 * awaitTermination can halt work at any stage, including while initialization is still running.
 * stop returns the Aggregates even if nothing was sampled, and awaitTermination calls forceStop
 * itself.
 */
package com.torronix.scan.plugin.internal.resourceusage;

import com.torronix.enterprise.java.holder.Holder;
import com.torronix.enterprise.java.holder.Holders;
import com.torronix.maven.extension.internal.dep.oshi.SystemInfo;
import com.torronix.maven.extension.internal.dep.oshi.hardware.CentralProcessor;
import com.torronix.maven.extension.internal.dep.oshi.hardware.HardwareAbstractionLayer;
import com.torronix.maven.extension.internal.dep.oshi.software.os.OperatingSystem;
import com.torronix.maven.extension.internal.dep.oshi.util.GlobalConfig;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataEntry;
import com.torronix.scan.plugin.internal.time.clock.Clock;
import com.torronix.scan.plugin.internal.time.clock.Timestamp;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.resourceusage.ResourceCapturingDecorator;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsage.Aggregates;
import com.torronix.scan.plugin.internal.resourceusage.collector.BaseCollector;
import com.torronix.scan.plugin.internal.resourceusage.collector.CollectorGroup;
import com.torronix.scan.plugin.internal.resourceusage.collector.CollectorStats;
import com.torronix.scan.plugin.internal.resourceusage.sampling.collector.CpuCollector;
import com.torronix.scan.plugin.internal.resourceusage.collector.DiskSpeedCollector;
import com.torronix.scan.plugin.internal.resourceusage.sampling.collector.MemoryCollector;
import com.torronix.scan.plugin.internal.resourceusage.sampling.collector.NetworkCollector;
import com.torronix.scan.plugin.internal.resourceusage.sampling.collector.ProcessCollector;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

public final class ResourceUsageCollector {

  private final Clock clock;
  private final UserDataCapturer userDataCapturer;
  private final Aggregates aggregates;
  private final ScheduledExecutorService executor;
  /**
   * Serves both as the wait in awaitTermination and as the group's shutdown budget; it is read
   * once at construction.
   */
  private final int shutdownGraceMillis;
  /**
   * These holders are filled by the initialization task on the scheduler thread and read by stop,
   * getStats and addUserData from other threads, so each stays empty until its step completes.
   */
  private final Holder<Long> initializationDuration = Holders.create();
  private final Holder<CollectorGroup> collectorGroup = Holders.create();
  private final Holder<ScheduledFuture<?>> scheduledTask = Holders.create();
  /**
   * Set by stop and never reset, so once stopped this instance keeps reporting that it is not
   * collecting; the same flag object is shared with the group and every collector.
   */
  private final AtomicBoolean collectingStopped = new AtomicBoolean(false);

  public ResourceUsageCollector(Clock clock, UserDataCapturer userDataCapturer) {
    this.clock = clock;
    this.userDataCapturer = userDataCapturer;
    this.aggregates = new Aggregates();
    // This single thread runs initialization, every sampling tick and every aggregate update
    // queued by collectors.
    this.executor = DaemonExecutors.createSingleThreadScheduledExecutor("Develocity resource usage");
    this.shutdownGraceMillis = readShutdownGraceMillis();
  }

  public void start(ResourceCapturingDecorator resourceCapturingDecorator, int samplingIntervalMillis, FeedbackReporter feedbackReporter) {
    // Initialization runs on the scheduler thread, so a slow hardware probe does not block the
    // caller and start returns at once.
    executor.submit(() -> {
      try {
        CollectorGroup group = createCollectorGroup(resourceCapturingDecorator, samplingIntervalMillis, shutdownGraceMillis, feedbackReporter, userDataCapturer);
        collectorGroup.set(group);
        // Checked after the group exists because stop may have run while the group was being
        // built, at a point when there was no group or task for stop to cancel.
        if (isCollecting()) {
          scheduledTask.set(executor.scheduleWithFixedDelay(
            () -> group.collect(clock.now().millis, aggregates),
            samplingIntervalMillis, samplingIntervalMillis, TimeUnit.MILLISECONDS
          ));
        }
        // A second check covers a stop that lands between scheduling and storing the task: this
        // thread then cancels the task and force-stops the group itself.
        if (!isCollecting()) {
          scheduledTask.asOptional().ifPresent(f -> f.cancel(false));
          group.shutdownNow();
        }
      } catch (Exception e) {
        // Failures caused by stopping, such as the IllegalStateException from supplyIfRunning or
        // scheduling on a shut-down executor, are dropped; only failures while still collecting
        // are reported, and the rethrow is captured by the Future that submit returned.
        if (isCollecting()) {
          feedbackReporter.error("[Resource-Usage] Failed to initialize capturing", e);
          throw new RuntimeException("[Resource-Usage] Failed to initialize capturing", e);
        }
      }
    });
  }

  /**
   * Becomes false as soon as stop was called or the scheduler was shut down, whichever happens
   * first.
   */
  private boolean isCollecting() {
    return !executor.isShutdown() && !collectingStopped.get();
  }

  /**
   * Before initialization has stored a group, this returns a placeholder whose text is "Collection
   * not started".
   */
  public CollectorStats getStats() {
    return collectorGroup.asOptional().map(CollectorGroup::getStats).orElseGet(() -> new CollectorStats() {
      @Override
      public String toString() {
        return "Collection not started";
      }
    });
  }

  /**
   * The initialization time is -1 until initialization finishes; the count is the size of
   * aggregates.samples, and per-collector entries follow only when a group exists.
   */
  public void addUserData(UserDataCapturer userDataCapturer, Timestamp timestamp) {
    userDataCapturer.capture(timestamp, new UserDataEntry("ResourceUsage.initialization", Long.toString(initializationDuration.orElse(-1L))));
    userDataCapturer.capture(timestamp, new UserDataEntry("ResourceUsage.count", Integer.toString(aggregates.samples.size())));
    collectorGroup.asOptional().ifPresent(g -> g.addUserData(userDataCapturer, timestamp));
  }

  /**
   * Order matters: the flag is set first so in-flight collections and initialization see it, then
   * the repeating task is cancelled without interrupting a running tick, then the group and the
   * scheduler get an orderly shutdown.
   */
  public Aggregates stop() {
    collectingStopped.set(true);
    scheduledTask.asOptional().ifPresent(f -> f.cancel(false));
    if (collectorGroup.isPresent()) {
      collectorGroup.get().shutdown();
    }
    executor.shutdown();
    return aggregates;
  }

  public void forceStop() {
    //stops whatever is still running
    stop();
    //and force stops whatever might be left
    collectorGroup.asOptional().ifPresent(CollectorGroup::shutdownNow);
    // Interrupts the scheduler thread, which may still be running initialization, a tick or an
    // aggregate update.
    executor.shutdownNow();
  }

  /**
   * Force-stops first, then waits for the group's executors and the scheduler; the
   * non-short-circuit & still awaits the scheduler for up to shutdownGraceMillis when the group
   * did not finish.
   */
  public boolean awaitTermination() throws InterruptedException {
    forceStop();
    boolean terminated = true;
    if (collectorGroup.isPresent()) {
      terminated = collectorGroup.get().awaitTermination();
    }
    return terminated & executor.awaitTermination(shutdownGraceMillis, TimeUnit.MILLISECONDS);
  }

  private CollectorGroup createCollectorGroup(ResourceCapturingDecorator resourceCapturingDecorator,
                                              int samplingIntervalMillis,
                                              int shutdownGraceMillis,
                                              FeedbackReporter feedbackReporter,
                                              UserDataCapturer userDataCapturer) {
    // The decorator wraps the whole setup, and each costly hardware probe goes through
    // supplyIfRunning, so a stop during initialization aborts at the next step.
    return resourceCapturingDecorator.decorate(() -> {
      final long initStart = System.currentTimeMillis();
      // Sets the library's cache expiry to half the sampling interval, for example 500 ms for a
      // 1000 ms interval, so cached values expire before the next tick reads them.
      GlobalConfig.set("com.torronix.maven.extension.internal.dep.oshi.util.memoizer.expiration", samplingIntervalMillis / 2);
      SystemInfo si = supplyIfRunning(SystemInfo::new);
      HardwareAbstractionLayer hal = supplyIfRunning(si::getHardware);
      CentralProcessor processor = supplyIfRunning(hal::getProcessor);
      OperatingSystem os = supplyIfRunning(si::getOperatingSystem);

      // Total memory is written once, here, before any sample exists.
      recordTotalMemory(hal);

      if (collectingStopped.get()) {
        throw new IllegalStateException("Collecting stopped - don't initialize the collector");
      }
      // Collectors hand their aggregate writes to this callback, which queues them on the
      // scheduler thread and drops them once collecting has stopped.
      BaseCollector.AggregateUpdateExecutor aggregateUpdateExecutor = runnable -> {
        if (isCollecting()) {
          executor.submit(runnable);
        }
      };
      CollectorGroup group = new CollectorGroup(
        feedbackReporter, resourceCapturingDecorator,
        shutdownGraceMillis, collectingStopped,
        supplyIfRunning(() -> new CpuCollector(processor, feedbackReporter, aggregateUpdateExecutor, collectingStopped)),
        supplyIfRunning(() -> new MemoryCollector(hal.getMemory(), aggregateUpdateExecutor, collectingStopped)),
        supplyIfRunning(() -> new NetworkCollector(hal.getNetworkIFs(), aggregateUpdateExecutor, collectingStopped)),
        supplyIfRunning(() -> new DiskSpeedCollector(hal, aggregateUpdateExecutor, collectingStopped)),
        supplyIfRunning(() -> new ProcessCollector(os, processor, feedbackReporter, clock, userDataCapturer, aggregateUpdateExecutor, collectingStopped))
      );
      // Initialization time covers the probes and collector construction in wall-clock
      // milliseconds; it is logged only when the internal capturingStats property is true.
      long initEnd = System.currentTimeMillis();
      initializationDuration.set(initEnd - initStart);
      if (Boolean.getBoolean("scan.resource-usage.internal.capturingStats")) {
        feedbackReporter.info("[Resource-Usage] initialization took " + initializationDuration.get() + "ms");
      }
      return group;
    });
  }

  /**
   * Throws instead of supplying once stopped, so the catch in start sees a stopped collector and
   * stays silent.
   */
  private <T> T supplyIfRunning(Supplier<T> supplier) {
    if (collectingStopped.get()) {
      throw new IllegalStateException("Collecting stopped - don't initialize the collector");
    }
    return supplier.get();
  }

  private void recordTotalMemory(HardwareAbstractionLayer hal) {
    this.aggregates.totalMemory = hal.getMemory().getTotal();
  }

  /**
   * A missing property makes parseInt receive null and throw NumberFormatException, so both a
   * missing and a non-numeric value give the 10000 ms default.
   */
  private static int readShutdownGraceMillis() {
    try {
      return Integer.parseInt(System.getProperty("scan" + ".resource-usage.internal.shutdownGraceMillis"));
    } catch (NumberFormatException e) {
      return 10000;
    }
  }
}
