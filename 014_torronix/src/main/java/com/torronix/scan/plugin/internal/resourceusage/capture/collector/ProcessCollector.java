/*
 * Samples every process on each capture to derive per-process CPU load and resident memory. It
 * then sums the load of all processes, of the own process and of the processes below it, and picks
 * the five highest by CPU and by memory. The constructor takes a first sample so that the first
 * collect already has a baseline; each collect replaces previousSamples, extends descendantKeys
 * and moves lastCaptureTime forward. Measuring, classifying and display-name lookup run on the
 * calling thread, while the writes into Aggregates and the ProcessesData event go to the update
 * executor as one task. Loads become percentages per logical processor, and negative results are
 * replaced by zero.
 */
package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.scan.plugin.internal.dep.oshi.hardware.CentralProcessor;
import com.torronix.scan.plugin.internal.dep.oshi.software.os.OSProcess;
import com.torronix.scan.plugin.internal.dep.oshi.software.os.OperatingSystem;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsageResult.Aggregates;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsageResult.ProcessInfo;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsageResult.TopEntry;
import com.torronix.scan.plugin.internal.resourceusage.model.ProcessCategory;
import com.torronix.scan.plugin.internal.resourceusage.capture.extractors.DisplayNameExtractor;
import com.torronix.scan.plugin.internal.resourceusage.event.ProcessesData;
import com.torronix.scan.plugin.internal.resourceusage.event.TimestampedEvent;
import com.torronix.scan.plugin.internal.timestamp.TimestampSource;
import com.torronix.scan.plugin.internal.userdata.UserDataCapturer;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Collects process information: grabs the top 5 processes by CPU and memory,
 * marks the current process and all the descendant processes, and computes aggregated CPU and memory statistics
 * of all the processes and occupied by the descendants.
 */
public class ProcessCollector extends BaseResourceCollector {
    private final OperatingSystem operatingSystem;
    private final CentralProcessor processor;
    private final OshiAdapter platformCompat;
    private final boolean skipPidZero;

    /**
     * Keys of every process found below the own process in any capture so far; keys are only ever
     * added, so once a process is marked as a descendant it stays one for this collector's
     * lifetime.
     */
    private final Set<ProcessKey> descendantKeys = new HashSet<>();
    /**
     * CPU time and resident memory per key from the previous capture; computeRate measures each
     * process against this.
     */
    private final Map<ProcessKey, ProcessSample> previousSamples = new HashMap<>();
    /**
     * Process ID of the current process, used to seed the descendant walk and to pick out the own
     * process by ID.
     */
    private final int selfProcessId;
    private final DisplayNameExtractor displayNameExtractor;
    private final boolean capturingStats;
    private final FeedbackReporter feedbackReporter;

    public ProcessCollector(
        OperatingSystem operatingSystem,
        CentralProcessor processor,
        OshiAdapter platformCompat,
        FeedbackReporter feedbackReporter,
        TimestampSource clock,
        UserDataCapturer userDataCapturer,
        ExecutorSubmitter updater,
        Consumer<TimestampedEvent> eventConsumer,
        AtomicBoolean collectingStopped
    ) {
        super(updater, eventConsumer, collectingStopped);
        this.operatingSystem = operatingSystem;
        this.processor = processor;
        this.platformCompat = platformCompat;
        // skipPidZero must be set before fetchProcesses below, because the filter reads it on
        // every call; processFilter itself already exists here, since field initializers run
        // before the constructor body.
        this.skipPidZero = platformCompat.isWindows();
        this.selfProcessId = operatingSystem.getProcessId();
        this.feedbackReporter = feedbackReporter;
        this.displayNameExtractor = DisplayNameExtractor.create(feedbackReporter, clock, userDataCapturer);
        this.capturingStats = Boolean.getBoolean("scan.resource-usage.internal.capturingStats");
        List<OSProcess> processes = fetchProcesses();
        // The smallest start time plus uptime across the processes becomes the start of the first
        // measuring window; an empty process list throws IllegalStateException.
        long earliestEnd = processes.stream()
            .mapToLong(it -> it.getStartTime() + it.getUpTime())
            .min()
            .orElseThrow(() -> new IllegalStateException("Impossible, since the list isn't empty"));
        for (OSProcess process : processes) {
            previousSamples.put(ProcessKey.of(process), ProcessSample.create(process, platformCompat));
        }
        // Descendants are recorded now so that the first capture already counts and classifies
        // them.
        trackDescendants(processes);
        lastCaptureTime = earliestEnd;
    }

    /**
     * Start of the CPU-time window for the next capture, in the same units as start time plus
     * uptime.
     */
    private long lastCaptureTime;

    @Override
    protected void collect(Aggregates aggregates, int captureIndex) {
        List<OSProcess> processes = fetchProcesses();
        // Both bounds come from the same start-plus-uptime value: with processes ending at 12000
        // and 11990, this window ends at 12000 and the next one starts at 11990.
        long mostRecentProcessTick = 0;
        long oldestProcessStartTime = Long.MAX_VALUE;

        for (OSProcess process : processes) {
            long processLastTick = process.getStartTime() + process.getUpTime();
            mostRecentProcessTick = Math.max(mostRecentProcessTick, processLastTick);
            oldestProcessStartTime = Math.min(oldestProcessStartTime, processLastTick);
        }

        Map<Integer, Double> processLoads = new HashMap<>();
        Map<Integer, Long> processMemories = new HashMap<>();
        // Copying and then clearing leaves previousSamples holding only processes present in this
        // capture, so processes that have exited are forgotten.
        Map<ProcessKey, ProcessSample> previousSamplesCopy = new HashMap<>(previousSamples);
        previousSamples.clear();

        double buildProcessLoad = 0;
        long buildProcessResidentMemory = 0;

        for (OSProcess process : processes) {
            ProcessKey key = ProcessKey.of(process);
            ProcessSample oldSample = previousSamplesCopy.get(key);
            ProcessSample newSample = ProcessSample.create(process, platformCompat);
            // For example, CPU time rising from 1000 to 1600 over a window from 10000 to 12000
            // gives a rate of 600 / 2000 = 0.3.
            double processLoad = computeRate(oldSample, newSample, lastCaptureTime, mostRecentProcessTick);
            long residentSetSize = newSample.residentSetSize;

            processLoads.put(process.getProcessID(), processLoad);
            processMemories.put(process.getProcessID(), residentSetSize);
            previousSamples.put(key, newSample);

            // The own process is matched by process ID here, not by ProcessKey.
            if (process.getProcessID() == selfProcessId) {
                buildProcessLoad = processLoad;
                buildProcessResidentMemory = residentSetSize;
            }
        }

        // Updating descendants before summing lets children started since the last capture count
        // toward this capture's totals.
        trackDescendants(processes);

        double allProcessLoad = 0;
        double totalProcessLoad = 0;
        CaptureAccumulator totalProcessMemory = new CaptureAccumulator();

        for (OSProcess process : processes) {
            double processLoad = processLoads.getOrDefault(process.getProcessID(), 0D);
            allProcessLoad += processLoad;
            // Descendant totals include every process whose key was ever marked, not only those
            // reached by this walk.
            if (descendantKeys.contains(ProcessKey.of(process))) {
                totalProcessLoad += processLoad;
                totalProcessMemory.recordValue(processMemories.get(process.getProcessID()));
            }
        }

        // The next window starts at the smallest start-plus-uptime value seen in this capture.
        this.lastCaptureTime = oldestProcessStartTime;

        long allProcessLoadPercent = toPercent(allProcessLoad);
        // Only negative percentages are corrected here; the debug line is written only when
        // capturingStats is set.
        if (allProcessLoadPercent < 0) {
            if (capturingStats) {
                feedbackReporter.debug("[Resource-Usage] Invalid all processes load value: " + allProcessLoad + " over " + processor.getLogicalProcessors().size() + " processors");
            }
            allProcessLoadPercent = 0;
        }
        final long finalAllProcessLoadPercent = allProcessLoadPercent;

        long buildProcessLoadPercent = toPercent(buildProcessLoad);
        if (buildProcessLoadPercent < 0) {
            if (capturingStats) {
                feedbackReporter.debug("[Resource-Usage] Invalid build process load value: " + buildProcessLoad + " over " + processor.getLogicalProcessors().size() + " processors");
            }
            buildProcessLoadPercent = 0;
        }
        final long finalBuildProcessLoadPercent = buildProcessLoadPercent;

        CaptureAccumulator.CaptureResult finalTotalProcessMemory = totalProcessMemory.toResult();

        long totalProcessLoadPercent = toPercent(totalProcessLoad);

        // Besides the total, the debug output lists each descendant's raw load so the process
        // behind the negative value can be identified.
        if (totalProcessLoadPercent < 0) {
            if (capturingStats) {
                feedbackReporter.debug("[Resource-Usage] Invalid build child processes load value: " + totalProcessLoad + " over " + processor.getLogicalProcessors().size() + " processors");
                for (OSProcess process : processes) {
                    if (descendantKeys.contains(ProcessKey.of(process))) {
                        feedbackReporter.debug("[Resource-Usage] '" + process.getName() + "' build child process load: " + processLoads.get(process.getProcessID()));
                    }
                }
            }
            totalProcessLoadPercent = 0;
        }
        final long finalTotalProcessLoadPercent = totalProcessLoadPercent;

        // Built on this thread before submitting, because getDisplayName throws once
        // collectingStopped is set.
        TopProcesses topProcesses = buildTopProcesses(processes, processLoads, processMemories);
        CaptureAccumulator.CaptureResult buildProcessMemoryPercent = CaptureAccumulator.CaptureResult.of(buildProcessResidentMemory);

        // submit update task to the executor to update the capture data asynchronously
        updater.submitUpdate(
            () -> {
                // update build process and descendant processes memory data
                buildProcessMemoryPercent.writeTo(aggregates.buildProcessMemory, captureIndex);
                finalTotalProcessMemory.writeTo(aggregates.descendantProcessesMemory, captureIndex);
                // update CPU loads and the top processes by CPU and by memory
                aggregates.buildProcessCpu.set(captureIndex, finalBuildProcessLoadPercent);
                aggregates.allProcessesCpu.set(captureIndex, finalAllProcessLoadPercent);
                aggregates.descendantProcessesCpu.set(captureIndex, finalTotalProcessLoadPercent);
                aggregates.setTopProcesses(captureIndex, topProcesses.topByCpu, topProcesses.topByMemory);
                // fire an event
                eventConsumer.accept(
                    TimestampedEvent.of(
                        aggregates.timestamps.get(captureIndex),
                        new ProcessesData(
                            buildProcessMemoryPercent.getValue(),
                            finalTotalProcessMemory.getValue(),
                            finalBuildProcessLoadPercent,
                            finalTotalProcessLoadPercent
                        )
                    )
                );
            }
        );
    }

    /**
     * A null comparator and a limit of 0 ask OSHI for all matching processes, unsorted.
     */
    private List<OSProcess> fetchProcesses() {
        return operatingSystem.getProcesses(processFilter, null, 0);
    }

    // valid processes only; non-positive process IDs are skipped when the platform adapter asks for it
    private final Predicate<OSProcess> processFilter = OperatingSystem.ProcessFiltering.VALID_PROCESS.and(
        this::isValidProcess
    );

    /**
     * Adds the keys of the current descendants to descendantKeys and keeps every key added
     * earlier.
     */
    private void trackDescendants(List<OSProcess> processes) {
        Set<OSProcess> selfChildProcesses = collectDescendants(selfProcessId, processes);
        selfChildProcesses.stream().map(ProcessKey::of).forEach(descendantKeys::add);
    }

    // breadth-first walk of the process tree below the given process
    static Set<OSProcess> collectDescendants(int selfProcessId, List<OSProcess> processes) {
        // Groups processes by parent ID so each process's children can be looked up directly.
        Map<Integer, List<OSProcess>> processTree = processes.stream().collect(Collectors.groupingBy(OSProcess::getParentProcessID));
        Set<OSProcess> descendants = new HashSet<>();
        // The walk starts from the direct children of selfProcessId; if there are none, the result
        // is empty.
        Queue<OSProcess> work = new ArrayDeque<>(processTree.getOrDefault(selfProcessId, Collections.emptyList()));
        while (!work.isEmpty()) {
            OSProcess process = work.poll();
            // A process is expanded only the first time it is added, and never when it is the own
            // process, so loops in the parent IDs cannot keep the walk running.
            if (process.getProcessID() != selfProcessId && descendants.add(process)) {
                List<OSProcess> children = processTree.getOrDefault(process.getProcessID(), Collections.emptyList());
                work.addAll(children);
            }
        }

        return descendants;
    }

    private TopProcesses buildTopProcesses(List<OSProcess> osProcesses,
                                           Map<Integer, Double> processLoads,
                                           Map<Integer, Long> processMemories) {
        // Display names and categories are computed for every process, not only for the ones that
        // reach the top lists.
        List<ProcessInfo> processInfos = osProcesses.stream().map(osp -> new ProcessInfo(
                osp.getProcessID(),
                osp.getName(),
                getDisplayName(osp),
                classifyProcess(osp),
                osp.getStartTime()
            ))
            .collect(Collectors.toList());
        // Each list is sorted in descending order and cut to at most five entries; the stream sort
        // is stable, so equal values keep the order of the process list.
        List<TopEntry<Long>> topByCpu = processInfos.stream()
            .map(info -> TopEntry.of(info, toPercent(processLoads.get(info.processId))))
            .sorted(Comparator.comparing((TopEntry<Long> it) -> it.value, Comparator.reverseOrder()))
            .limit(5)
            .collect(Collectors.toList());
        // Memory entries rank by raw resident size rather than by a percentage.
        List<TopEntry<Long>> topByMemory = processInfos.stream()
            .map(info -> TopEntry.of(info, processMemories.get(info.processId)))
            .sorted(Comparator.comparing((TopEntry<Long> it) -> it.value, Comparator.reverseOrder()))
            .limit(5)
            .collect(Collectors.toList());
        return new TopProcesses(topByCpu, topByMemory);
    }

    private String getDisplayName(OSProcess osp) {
        // display names must not be obtained once collecting has stopped
        if (collectingStopped.get()) {
            throw new IllegalStateException("Collecting stopped - don't try to obtain display name");
        }
        // If the extractor yields nothing, the display name is null.
        return displayNameExtractor.extract(osp).orElse(null);
    }

    private ProcessCategory classifyProcess(OSProcess osp) {
        // SELF is checked first, so the own process is never reported as DESCENDANT.
        if (osp.getProcessID() == selfProcessId) {
            return ProcessCategory.SELF;
        }
        if (descendantKeys.contains(ProcessKey.of(osp))) {
            return ProcessCategory.DESCENDANT;
        }
        return ProcessCategory.OTHER;
    }

    /**
     * Clears every process series at this index and puts ZERO_SAMPLE into both top-process lists.
     */
    @Override
    protected void reset(Aggregates aggregates, int captureIndex) {
        // clear the process CPU and memory data
        aggregates.buildProcessMemory.clear(captureIndex);
        aggregates.descendantProcessesMemory.clear(captureIndex);
        aggregates.buildProcessCpu.clear(captureIndex);
        aggregates.descendantProcessesCpu.clear(captureIndex);
        aggregates.allProcessesCpu.clear(captureIndex);
        aggregates.setTopProcesses(
            captureIndex,
            Aggregates.ZERO_SAMPLE,
            Aggregates.ZERO_SAMPLE
        );
    }

    @Override
    public String getName() {
        return "Processes";
    }

    /**
     * For example, a summed load of 1.5 on 4 logical processors gives 100 × 1.5 / 4 = 37.5, which
     * is truncated to 37.
     */
    private long toPercent(double load) {
        // the load spans all logical processors, so scale it per processor and then to percents
        return (long) (100.0 * load / processor.getLogicalProcessors().size());
    }

    /**
     * <p>Computes the CPU time a process consumed since the previous sample, relative to the time elapsed between
     * the last capture time and the most recent process tick.</p>
     *
     * <p>This function is only concerned about the proportion - the result can always be compared with the
     * total resource utilization over the same time period.</p>
     */
    private static double computeRate(
        ProcessSample oldSample,
        ProcessSample currentSample,
        long lastCaptureTime,
        long mostRecentProcessTick
    ) {
        // a process seen for the first time counts its CPU time from zero
        long oldTicks = oldSample == null ? 0 : oldSample.kernelAndUserTime;
        // With 30 units of new CPU time over a window from 11990 to 12000 the rate is 3.0;
        // toPercent later divides it by the processor count.
        return (double) (currentSample.kernelAndUserTime - oldTicks) / (mostRecentProcessTick - lastCaptureTime);
    }

    private static class ProcessSample {
        /**
         * Sum of the user and kernel CPU time reported for the process.
         */
        private final long kernelAndUserTime;
        /**
         * Resident memory as read through the platform adapter.
         */
        private final long residentSetSize;

        static ProcessSample create(OSProcess process, OshiAdapter oshiCompat) {
            return new ProcessSample(
                process.getUserTime() + process.getKernelTime(),
                oshiCompat.getResidentMemory(process)
            );
        }

        private ProcessSample(long kernelAndUserTime, long residentSetSize) {
            this.kernelAndUserTime = kernelAndUserTime;
            this.residentSetSize = residentSetSize;
        }
    }

    private boolean isValidProcess(OSProcess p) {
        // When skipPidZero is set (taken from platformCompat.isWindows()), only process IDs above
        // zero pass; otherwise every process passes this check.
        return !skipPidZero || p.getProcessID() > 0;
    }

    /**
     * Holds both top-five lists so that buildTopProcesses can return them together.
     */
    private static class TopProcesses {
        private final List<TopEntry<Long>> topByCpu;
        private final List<TopEntry<Long>> topByMemory;

        private TopProcesses(
            List<TopEntry<Long>> topByCpu,
            List<TopEntry<Long>> topByMemory
        ) {
            this.topByCpu = topByCpu;
            this.topByMemory = topByMemory;
        }
    }
}
