/*
 * Samples resource usage in the background during a build and turns the collected samples into one
 * committed event. The constructor starts the monitor with a sampling period read from a system
 * property. capture stops the monitor, checks that every per-sample list has one entry per
 * timestamp, converts the Samples into a UsageSnapshot, maps it through the caller's function and
 * commits the result. setCapturing(false) stops the monitor early, and close waits for it to
 * terminate. Samples and ProcessSample hold the mutable per-sample data that the monitor fills and
 * toSnapshot encodes.
 */
package com.torronix.scan.plugin.internal.resourceusage2;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.java.series.DoubleSeriesFactory;
import com.torronix.enterprise.java.series.ListSeries;
import com.torronix.enterprise.java.series.SeriesFactory;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.capture.userdata.MessageCatalog;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.event.EventCommitter;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.Clock;
import com.torronix.scan.plugin.internal.event.time.Timestamp;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.metrics.ProcessInfo;
import com.torronix.scan.plugin.internal.metrics.ProcessType;
import com.torronix.scan.plugin.internal.metrics.UsageSnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class ResourceUsageCollector<T extends EventData> implements UsageCollector<T> {

    private final LoggingController loggingController;
    private final UserDataCapturer userDataCapturer;
    private final FeedbackReporter feedbackReporter;
    /**
     * Bound to resourceUsageEventTimestamp at construction, not to the time capture is called.
     */
    private final EventCommitter<T> eventCommitter;
    /**
     * Fully qualified because it shares this class's simple name; its stop call hands back the
     * Samples that capture encodes.
     */
    private final com.torronix.scan.plugin.internal.resourceusage2.monitor.ResourceUsageCollector monitor;

    ResourceUsageCollector(Clock clock, EventSink eventSink, FeedbackReporter feedbackReporter, LoggingController loggingController, Timestamp resourceUsageEventTimestamp, UserDataCapturer userDataCapturer, CapturingDecorator resourceDataCapturingDecorator) {
        this.loggingController = loggingController;
        this.userDataCapturer = userDataCapturer;
        this.feedbackReporter = feedbackReporter;
        this.eventCommitter = eventSink.createCommitter(resourceUsageEventTimestamp);
        this.monitor = new com.torronix.scan.plugin.internal.resourceusage2.monitor.ResourceUsageCollector(clock, userDataCapturer);
        // Sampling begins here in the constructor, so data is gathered from creation onward; the
        // decorator and period are handed to the monitor.
        this.monitor.start(resourceDataCapturingDecorator, samplingPeriodMillis(), feedbackReporter);
    }

    @Override
    public void capture(Timestamp monitoringFinishTime, Function<UsageSnapshot, T> toEvent) {
        // Read from system properties on each call; true only when the property is set to "true",
        // ignoring case. When true, a failure also records user data, and the stats are reported
        // after the try block.
        final boolean capturingStats = Boolean.getBoolean("scan.resource-usage.internal.capturingStats");
        // Any Throwable, including a failed size check or an exception thrown by toEvent, is
        // logged rather than propagated, and nothing is committed in that case.
        try {
            Samples aggregates = monitor.stop();
            // Verification runs before encoding, so mismatched lengths fail with a message naming
            // the list instead of producing misaligned series.
            verifySamples(aggregates);
            eventCommitter.commit(toEvent.apply(aggregates.toSnapshot()));
        } catch (Throwable e) {
            if (capturingStats) {
                userDataCapturer.capture(monitoringFinishTime, MessageCatalog.of("resource-usage-failure"));
            }
            loggingController.error("[Resource-Usage] Failed to capture resource usage: " + e.getMessage(), e);
        }
        // Runs whether or not the capture succeeded.
        if (capturingStats) {
            feedbackReporter.reportInfo("[Resource-Usage] Capturing stats: " + monitor.getStats());
            monitor.addUserData(userDataCapturer, monitoringFinishTime);
        }
    }

    @Override
    public void setCapturing(boolean isResourceUsageCapturingEnabled) {
        // A true value is ignored, so this method never restarts a stopped monitor.
        if (!isResourceUsageCapturingEnabled) {
            monitor.forceStop();
        }
    }

    // falls back to 1000 ms when the property is missing or not a number
    private static int samplingPeriodMillis() {
        try {
            // A missing property gives null, and Integer.parseInt(null) throws
            // NumberFormatException, so it reaches the same fallback. For example, "250" yields
            // 250, "abc" yields 1000, and "0" is returned as is.
            return Integer.parseInt(System.getProperty("scan.resource-usage.internal.periodMillis"));
        } catch (NumberFormatException ignore) {
            return 1000;
        }
    }

    /**
     * Compares twelve per-sample lists against the timestamp count; totalSystemMemory is left out
     * because it is a single value.
     */
    private static void verifySamples(Samples aggregates) {
        verifySameSize(aggregates.timestamps.size(),
            aggregates.buildProcessCpu,
            aggregates.buildChildProcessesCpu,
            aggregates.allProcessesCpuSum,
            aggregates.allProcessesCpu,
            aggregates.buildProcessMemory,
            aggregates.buildChildProcessesMemory,
            aggregates.allProcessesMemory,
            aggregates.diskReadSpeed,
            aggregates.diskWriteSpeed,
            aggregates.networkDownloadSpeed,
            aggregates.networkUploadSpeed,
            aggregates.topProcesses
        );
    }

    private static void verifySameSize(int length, List<?> ...lists) {
        for (int i = 0; i < lists.length; i++) {
            List<?> list = lists[i];
            // Copied into an effectively final local so the lambda can capture it. The index
            // follows the argument order in verifySamples, so topProcesses is list 11.
            int listIndex = i;
            // Example failure message: "Expected 5 samples, but got 4 for list 3".
            Preconditions.checkState(list.size() == length, () -> "Expected " + length + " samples, but got " + list.size() + " for list " + listIndex);
        }
    }

    @Override
    public void close() {
        try {
            // Timing around awaitTermination serves only the optional stats report.
            long started = System.currentTimeMillis();
            boolean isStopped = monitor.awaitTermination();
            long finished = System.currentTimeMillis();
            if (Boolean.getBoolean("scan.resource-usage.internal.capturingStats")) {
                feedbackReporter.reportInfo("[Resource-Usage] closing took " + (finished - started)+"ms");
            }
            // A false result only produces a warning; close still returns normally.
            if (!isStopped) {
                feedbackReporter.reportWarning("Resource usage collection shutdown not awaited");
            }
        } catch (InterruptedException e) {
            // Rethrown unchecked because UsageCollector.close declares no checked exceptions.
            throw new RuntimeException("Interrupted while waiting for finish capturing", e);
        }
    }

    /**
     * Mutable per-sample tables that the monitor fills. addSample appends a null slot to every
     * list plus a placeholder top-process list and returns the new row index, and later writes
     * fill that row by index. Because addSample grows every list together, their sizes match the
     * timestamp count that verifySamples checks.
     */
    public static final class Samples {

        /**
         * Static, so the same list object serves as the placeholder for every sample of every
         * instance.
         */
        public static final List<ProcessSample> emptyProcessList = new ArrayList<>();
        public static final List<ProcessSample> processBuffer = new ArrayList<>();

        /**
         * Unfilled slots hold null, not MetricsConstants.NOT_AVAILABLE, when they reach the series
         * factories.
         */
        @Nullable
        private static final Long NO_VALUE = null;

        public final List<Long> timestamps = new ArrayList<>();

        public final List<Long> buildProcessCpu = new ArrayList<>();
        public final List<Long> buildChildProcessesCpu = new ArrayList<>();
        public final List<Long> allProcessesCpuSum = new ArrayList<>();
        /**
         * Unlike its neighbours, this list is encoded by DoubleSeriesFactory into raw bytes in
         * toSnapshot.
         */
        public final List<Long> allProcessesCpu = new ArrayList<>();

        public final List<Long> buildProcessMemory = new ArrayList<>();
        public final List<Long> buildChildProcessesMemory = new ArrayList<>();
        public final List<Long> allProcessesMemory = new ArrayList<>();
        /**
         * Set once per Samples rather than per sample; it stays null if never assigned.
         */
        @Nullable
        public Long totalSystemMemory;

        public final List<Long> diskReadSpeed = new ArrayList<>();
        public final List<Long> diskWriteSpeed = new ArrayList<>();
        public final List<Long> networkDownloadSpeed = new ArrayList<>();
        public final List<Long> networkUploadSpeed = new ArrayList<>();

        // top processes at every sample
        private final Set<ProcessSample> processes = new LinkedHashSet<>();
        /**
         * Parallel to timestamps: entry i is the top-process list for sample i.
         */
        public final List<List<ProcessSample>> topProcesses = new ArrayList<>();

        /**
         * index must come from addSample, because List.set throws for an index not yet added.
         */
        public void setTopProcesses(int index, List<ProcessSample> topProcesses) {
            this.topProcesses.set(index, topProcesses);
            // The LinkedHashSet drops a process it already holds, by ProcessSample equality, and
            // keeps it at the position of its first appearance.
            processes.addAll(topProcesses);
        }

        public int addSample(long timestamp) {
            // The index is taken before the append, so the first sample gets 0, the second 1.
            int index = timestamps.size();
            timestamps.add(timestamp);
            buildProcessCpu.add(NO_VALUE);
            buildChildProcessesCpu.add(NO_VALUE);
            allProcessesCpuSum.add(NO_VALUE);
            allProcessesCpu.add(NO_VALUE);
            buildProcessMemory.add(NO_VALUE);
            buildChildProcessesMemory.add(NO_VALUE);
            allProcessesMemory.add(NO_VALUE);
            diskReadSpeed.add(NO_VALUE);
            diskWriteSpeed.add(NO_VALUE);
            networkDownloadSpeed.add(NO_VALUE);
            networkUploadSpeed.add(NO_VALUE);

            // top processes for current sample: not yet available
            topProcesses.add(emptyProcessList);

            return index;
        }

        public UsageSnapshot toSnapshot() {
            // Copies the set in first-seen order; positions in this list become the indices
            // written to UsageSnapshot.topProcesses.
            List<ProcessSample> uniqueProcesses = Collections.unmodifiableList(new ArrayList<>(this.processes));
            // The start time is dropped here, so two samples differing only in start time become
            // equal ProcessInfo entries.
            List<ProcessInfo> processes = uniqueProcesses.stream()
                .map(p -> new ProcessInfo(p.pid, p.name, p.displayName, p.type))
                .collect(Collectors.toList());
            return new UsageSnapshot(
                ListSeries.encode(timestamps),

                SeriesFactory.fromValues(buildProcessCpu),
                SeriesFactory.fromValues(buildChildProcessesCpu),
                SeriesFactory.fromValues(allProcessesCpuSum),
                DoubleSeriesFactory.encode(allProcessesCpu),
                SeriesFactory.fromValues(buildProcessMemory),
                SeriesFactory.fromValues(buildChildProcessesMemory),
                SeriesFactory.fromValues(allProcessesMemory),
                totalSystemMemory,
                SeriesFactory.fromRates(diskReadSpeed),
                SeriesFactory.fromRates(diskWriteSpeed),
                SeriesFactory.fromRates(networkDownloadSpeed),
                SeriesFactory.fromRates(networkUploadSpeed),
                processes,
                topProcesses.stream()
                    .map(processesAtOneSample -> {
                        // indexOf scans the unique list using ProcessSample equality. For example,
                        // unique [A, B, C] and a sample holding [C, A] give [2, 0]. Placeholder
                        // samples give empty lists.
                        return processesAtOneSample.stream()
                            .map(uniqueProcesses::indexOf)
                            .collect(Collectors.toList());
                    })
                    .collect(Collectors.toList())
            );
        }
    }

    /**
     * Identity of a process as seen in one sample; the start time is part of equality, so a reused
     * pid with a new start time counts as a different process.
     */
    public static final class ProcessSample {
        public final int pid;
        public final String name;
        @Nullable
        public final String displayName;
        public final ProcessType type;
        public final long startTime;

        public ProcessSample(int pid, String name, @Nullable String displayName, ProcessType type, long startTime) {
            this.pid = pid;
            this.name = name;
            this.displayName = displayName;
            this.type = type;
            this.startTime = startTime;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) { return true; }
            if (o == null || getClass() != o.getClass()) { return false; }
            ProcessSample that = (ProcessSample) o;
            return pid == that.pid
                && startTime == that.startTime
                && name.equals(that.name)
                && Objects.equals(displayName, that.displayName)
                && type == that.type;
        }

        @Override
        public int hashCode() {
            // Combines the same five fields as equals with the usual multiplier of 31, keeping
            // hashing consistent with equality for the LinkedHashSet in Samples.
            int result = pid;
            result = 31 * result + name.hashCode();
            result = 31 * result + Objects.hashCode(displayName);
            result = 31 * result + type.hashCode();
            result = 31 * result + Long.hashCode(startTime);
            return result;
        }

        @Override
        public String toString() {
            return "Process{" +
                "pid=" + pid +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", type=" + type +
                ", startTime=" + startTime +
                '}';
        }
    }

}
