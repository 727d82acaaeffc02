/*
 * Samples system and build-process resource usage on the executor from
 * DaemonExecutors.scheduledDaemonThread and forwards each sample to the IDE event sink. start()
 * submits an initialization task that builds OSHI system information and a ResourceCollector of
 * samplers, then schedules collector.collect at a fixed delay, writing into the shared result
 * builder. stop(), forceShutdown() and awaitShutdown() escalate in that order: each calls the
 * previous one and then adds a harder step. The stopped flag is shared with the collector and
 * every sampler, and initialization checks it between its costly steps, so a stop that arrives
 * during initialization aborts it.
 */
package com.torronix.scan.plugin.internal.resourceusage.capture;

import com.torronix.enterprise.java.concurrent.DaemonExecutors;
import com.torronix.enterprise.java.holder.Holder;
import com.torronix.enterprise.java.holder.ObjectHolderFactory;
import com.torronix.idea.events.DevelocityIdeaEvent;
import com.torronix.idea.events.EventSink;
import com.torronix.idea.events.ProcessesEvent_1_0;
import com.torronix.idea.events.SystemCpuEvent_1_0;
import com.torronix.idea.events.SystemMemoryEvent_1_0;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.dep.oshi.SystemInfo;
import com.torronix.scan.plugin.internal.dep.oshi.hardware.CentralProcessor;
import com.torronix.scan.plugin.internal.dep.oshi.hardware.HardwareAbstractionLayer;
import com.torronix.scan.plugin.internal.dep.oshi.software.os.OperatingSystem;
import com.torronix.scan.plugin.internal.dep.oshi.util.GlobalConfig;
import com.torronix.scan.plugin.internal.reflect.ReflectionUtils;
import com.torronix.scan.plugin.internal.resourceusage.ResourceCapturingDecorator;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsageResult;
import com.torronix.scan.plugin.internal.resourceusage.capture.collector.Collector;
import com.torronix.scan.plugin.internal.resourceusage.capture.collector.CpuCollector;
import com.torronix.scan.plugin.internal.resourceusage.capture.collector.DiskCollector;
import com.torronix.scan.plugin.internal.resourceusage.capture.collector.NetworkCollector;
import com.torronix.scan.plugin.internal.resourceusage.capture.collector.OshiAdapter;
import com.torronix.scan.plugin.internal.resourceusage.capture.collector.ProcessCollector;
import com.torronix.scan.plugin.internal.resourceusage.capture.collector.ResourceCollector;
import com.torronix.scan.plugin.internal.resourceusage.capture.collector.ResourceSampler;
import com.torronix.scan.plugin.internal.resourceusage.capture.collector.MemoryCollector;
import com.torronix.scan.plugin.internal.resourceusage.capture.collector.scheduling.ExecutorSubmitter;
import com.torronix.scan.plugin.internal.resourceusage.event.CpuData;
import com.torronix.scan.plugin.internal.resourceusage.event.EventData;
import com.torronix.scan.plugin.internal.resourceusage.event.MemoryData;
import com.torronix.scan.plugin.internal.resourceusage.event.ProcessesData;
import com.torronix.scan.plugin.internal.resourceusage.event.TimestampedEvent;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.timestamp.TimestampSource;
import com.torronix.scan.plugin.internal.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.userdata.UserDataValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public final class ResourceUsageCapture {

    private final TimestampSource clock;
    private final UserDataCapturer userDataCapturer;
    private final FeedbackReporter feedbackReporter;
    private final ResourceCapturingDecorator resourceCapturingDecorator;
    private final Consumer<TimestampedEvent> eventConsumer;
    /**
     * Delay between samples, and also the basis for the OSHI memoizer expiration, which is set to
     * half of it.
     */
    private final int periodMillis;
    private final ScheduledExecutorService executor;
    /**
     * Read once from a system property with a default of 10000; used both by awaitTermination and
     * by the ResourceCollector.
     */
    private final int shutdownGraceMillis;
    /**
     * Single builder that the scheduled samples write into and that stop() hands back, so it can
     * still change until the executor's tasks end.
     */
    private final ResourceUsageResult.Builder result;

    /**
     * Set only when collectSnapshot finishes; writeUserData reports -1 while it is unset.
     */
    private final Holder<Long> initializationMillis = ObjectHolderFactory.create();
    /**
     * Empty until the initialization task stores a collector, so every reader checks for presence
     * first.
     */
    private final Holder<ResourceCollector> collectorHolder = ObjectHolderFactory.create();
    private final Holder<ScheduledFuture<?>> pendingFuture = ObjectHolderFactory.create();
    /**
     * Shared by reference with the ResourceCollector and every sampler, so setting it here stops
     * them all.
     */
    private final AtomicBoolean stopped = new AtomicBoolean(false);
    private final OshiAdapter oshiAdapter;

    public ResourceUsageCapture(
            TimestampSource clock,
            UserDataCapturer userDataCapturer,
            FeedbackReporter feedbackReporter,
            ResourceCapturingDecorator resourceCapturingDecorator,
            EventSink develocityIdeaPluginEventConsumer,
            OshiAdapter oshiAdapter,
            int periodMillis
    ) {
        this.clock = clock;
        this.userDataCapturer = userDataCapturer;
        this.feedbackReporter = feedbackReporter;
        this.resourceCapturingDecorator = resourceCapturingDecorator;
        // Wraps the sink so that a failure while converting or publishing is reported instead of
        // propagating into sampler tasks.
        this.eventConsumer = adaptEventConsumer(develocityIdeaPluginEventConsumer);
        this.oshiAdapter = oshiAdapter;
        this.periodMillis = periodMillis;
        this.result = new ResourceUsageResult.Builder();
        this.executor = DaemonExecutors.scheduledDaemonThread("Develocity resource usage");
        this.shutdownGraceMillis = getShutdownGraceMillis();
    }

    /**
     * Initialization runs on the executor rather than on the caller's thread, so start() returns
     * at once.
     */
    public void start() {
        executor.submit(() -> {
            try {
                ResourceCollector collector = collectSnapshot();
                this.collectorHolder.set(collector);
                // The initial delay equals the period, so with periodMillis 1000 the first sample
                // comes about 1s after initialization, and each later one 1s after the previous
                // one finishes.
                if (isRunning()) {
                    this.pendingFuture.set(executor.scheduleWithFixedDelay(
                            () -> collector.collect(clock.now().normalized, result),
                            periodMillis, periodMillis, TimeUnit.MILLISECONDS
                    ));
                }
                // Check if we have been stopped while we were scheduling / initializing
                if (!isRunning()) {
                    this.pendingFuture.asOptional().ifPresent(future -> future.cancel(false));
                    collector.cancel();
                }
            } catch (LinkageError e) {
                String jnaVersion = getJnaVersion();
                String message = "[Resource-Usage] Failed to initialize JNA. Instantiated JNA is version '" + jnaVersion + "'. Please update to 5.15.0 or later.";
                feedbackReporter.warn(message);
                forceShutdown();
                throw new RuntimeException(message, e);
            } catch (Exception e) {
                if (isRunning()) {
                    String message = "[Resource-Usage] Failed to initialize capturing";
                    feedbackReporter.error(message, e);
                    throw new RuntimeException(message, e);
                }
            }
        });
    }

    private boolean isRunning() {
        return !executor.isShutdown() && !stopped.get();
    }

    /**
     * Returns a new NotStartedCollector on each call while initialization has not stored a
     * collector.
     */
    public Collector getCollector() {
        return collectorHolder.asOptional().map(ResourceCollector::getCollector).orElseGet(() -> new NotStartedCollector(this));
    }

    /**
     * Writes the initialization time, or -1 if it never finished, then the size of
     * result.collectors, then the collector's own values if one exists; the parameter hides the
     * field of the same name.
     */
    public void writeUserData(UserDataCapturer userDataCapturer, Timestamp timestamp) {
        userDataCapturer.capture(
                timestamp,
                new UserDataValue("ResourceUsage.initialization", Long.toString(initializationMillis.orElse(-1L)))
        );
        userDataCapturer.capture(
                timestamp,
                new UserDataValue("ResourceUsage.count", Integer.toString(result.collectors.size()))
        );
        collectorHolder.asOptional().ifPresent(it-> it.writeUserData(userDataCapturer, timestamp));
    }

    /**
     * The flag is set first so that in-flight initialization and samplers see it; cancel(false)
     * lets a running sample finish, and shutdown() lets already-queued tasks run.
     */
    public ResourceUsageResult.Builder stop() {
        stopped.set(true);
        pendingFuture.asOptional().ifPresent(future -> future.cancel(false));
        if (collectorHolder.isPresent()) {
            collectorHolder.get().stop();
        }
        executor.shutdown();
        return result;
    }


    /**
     * Beyond stop(), this cancels the collector and calls shutdownNow, which interrupts running
     * tasks and drops queued ones.
     */
    public void forceShutdown() {
        stop();
        collectorHolder.asOptional().ifPresent(ResourceCollector::cancel);
        executor.shutdownNow();
    }

    /**
     * Uses the non-short-circuit & so that awaitTermination still runs and waits its grace period
     * even when the collector reports that it did not stop.
     */
    public boolean awaitShutdown() throws InterruptedException {
        forceShutdown();
        boolean allStopped = true;
        if (collectorHolder.isPresent()) {
            allStopped = collectorHolder.get().awaitStop();
        }
        return allStopped & executor.awaitTermination(shutdownGraceMillis, TimeUnit.MILLISECONDS);
    }

    private Consumer<TimestampedEvent> adaptEventConsumer(EventSink develocityIdeaPluginEventConsumer) {
        return event -> {
            try {
                develocityIdeaPluginEventConsumer.publish(EventSink.TimestampedEvent.of(event.timestamp, toIdeaEvent(event.eventData)));
            } catch (Throwable e) {
                feedbackReporter.error("[Resource-Usage] Failed to consume timestamped event", e);
            }
        };
    }

    /**
     * Chooses the IDE event by the payload's concrete class; CPU loads are narrowed from long to
     * int, and any other payload type throws, which the wrapping adapter catches and reports.
     */
    private static DevelocityIdeaEvent toIdeaEvent(EventData eventData) {
        if (eventData instanceof MemoryData) {
            MemoryData memoryData = (MemoryData) eventData;
            return new SystemMemoryEvent_1_0(memoryData.totalMemory, memoryData.usedMemory);
        } else if (eventData instanceof CpuData) {
            CpuData cpuData = (CpuData) eventData;
            return new SystemCpuEvent_1_0((int) cpuData.load);
        } else if (eventData instanceof ProcessesData) {
            ProcessesData processesData = (ProcessesData) eventData;
            return new ProcessesEvent_1_0(
                    processesData.buildProcessMemory,
                    processesData.buildChildProcessesMemory,
                (int)    processesData.buildProcessCpuLoad,
               (int)     processesData.buildChildProcessesCpuLoad
            );
        } else {
            throw new IllegalArgumentException("Unsupported event type: " + eventData.getClass().getName());
        }
    }

    private ResourceCollector collectSnapshot() {
        return ResourceCollector.create(() -> {
            long startMillis = System.currentTimeMillis();

            // Set OSHI's memoization expiration to half of the capturing period.
            GlobalConfig.set("com.torronix.scan.plugin.internal.dep.oshi.util.memoizer.expiration", periodMillis / 2);

            // Each OSHI call is guarded separately, so a stop between these calls aborts before
            // the next one starts.
            SystemInfo systemInfo = getOrThrowIfStopped(SystemInfo::new);
            HardwareAbstractionLayer hardware = getOrThrowIfStopped(systemInfo::getHardware);
            CentralProcessor processor = getOrThrowIfStopped(hardware::getProcessor);
            OperatingSystem operatingSystem = getOrThrowIfStopped(systemInfo::getOperatingSystem);
            // Recorded before the stop check below, so the total can be set even when
            // initialization is then aborted.
            recordTotalMemory(hardware);

            if (stopped.get()) {
                throw new IllegalStateException("Collecting stopped - don't initialize the collector");
            }

            // Drops work once capturing is no longer running, instead of submitting it to an
            // executor that is shutting down.
            ExecutorSubmitter updater = runnable -> {
                if (isRunning()) {
                    executor.submit(runnable);
                }
            };

            // Each sampler supplier runs through getOrThrowIfStopped, so a stop between sampler
            // constructions aborts the rest.
            ResourceCollector collector = new ResourceCollector(
                    feedbackReporter,
                    resourceCapturingDecorator,
                    shutdownGraceMillis,
                    stopped,
                    createCollectors(processor, hardware, operatingSystem, updater, eventConsumer).stream().map(this::getOrThrowIfStopped).collect(Collectors.toList())
            );

            long endMillis = System.currentTimeMillis();
            this.initializationMillis.set(endMillis - startMillis);

            // Boolean.getBoolean is true only when the property equals "true", ignoring case.
            if (Boolean.getBoolean("scan.resource-usage.internal.capturingStats")) {
                feedbackReporter.debug("[Resource-Usage] initialization took " + initializationMillis.get() + "ms");
            }

            return collector;
        });
    }

    /**
     * Reads com.sun.jna.Version.VERSION by reflection; any failure, a missing class or a null
     * value gives "N/A".
     */
    private static String getJnaVersion() {
        try {
            return Objects.requireNonNull(
                    (String) ReflectionUtils.staticField(
                            Class.forName("com.sun.jna.Version"),
                            "VERSION",
                            String.class
                    ).getValue()
            );
        } catch (Throwable e) {
            return "N/A";
        }
    }


    /**
     * Returns suppliers rather than samplers, so construction is deferred and can be aborted
     * between entries; the order is CPU, memory, network, optional disk, then process.
     * getDiskStores is called right away, so the disk sampler is added only when at least one disk
     * store exists.
     */
    List<Supplier<ResourceSampler>> createCollectors(
            CentralProcessor cpu,
            HardwareAbstractionLayer hardware,
            OperatingSystem operatingSystem,
            ExecutorSubmitter updater,
            Consumer<TimestampedEvent> eventConsumer
    ) {
        List<Supplier<ResourceSampler>> collectors = new ArrayList<>();

        collectors.add(() -> new CpuCollector(cpu, feedbackReporter, updater, eventConsumer, stopped));
        collectors.add(() -> new MemoryCollector(hardware.getMemory(), updater, eventConsumer, stopped));
        collectors.add(() -> new NetworkCollector(hardware.getNetworkIFs(), updater, eventConsumer, stopped));
        if (!hardware.getDiskStores().isEmpty()) {
            collectors.add(() -> new DiskCollector(hardware, updater, eventConsumer, stopped));
        }

        collectors.add(() -> new ProcessCollector(operatingSystem, cpu, oshiAdapter, feedbackReporter, clock, userDataCapturer, updater, eventConsumer, stopped));

        return collectors;
    }

    /**
     * Throws before calling the supplier; a stop during the supplier's own work is not seen until
     * the next call.
     */
    private <T> T getOrThrowIfStopped(Supplier<T> supplier) {
        if (stopped.get()) {
            throw new IllegalStateException("Collecting stopped - don't initialize the collector");
        }
        return supplier.get();
    }

    private void recordTotalMemory(HardwareAbstractionLayer hardware) {
        result.totalMemory = hardware.getMemory().getTotal();
    }

    /**
     * An unset property makes parseInt receive null, which throws NumberFormatException, so both
     * an unset and a non-numeric value give 10000, while "2500" gives 2500.
     */
    private static int getShutdownGraceMillis() {
        try {
            return Integer.parseInt(System.getProperty("scan.resource-usage.internal.shutdownGraceMillis"));
        } catch (NumberFormatException e) {
            return  10000;
        }
    }

}
