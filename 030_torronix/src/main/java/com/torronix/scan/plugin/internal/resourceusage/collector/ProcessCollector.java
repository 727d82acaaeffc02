/*
 * Samples CPU and memory for the build process, its descendant processes and all processes. Each
 * process's CPU load is the growth of its user plus kernel time since the snapshot kept under its
 * ProcessKey, divided by the window from the stored lastTickTime to the newest reading. The
 * snapshots, the descendant key set and lastTickTime carry over between calls, and the constructor
 * seeds them so the first sample already has a baseline. Loads become percentages of the logical
 * processor count with negatives clamped to zero, and the sums and the five busiest processes go
 * to the executor as one update.
 */
package com.torronix.scan.plugin.internal.resourceusage.collector;

import com.torronix.annotation.Nullable;
import com.torronix.maven.extension.internal.dep.oshi.PlatformEnum;
import com.torronix.maven.extension.internal.dep.oshi.SystemInfo;
import com.torronix.maven.extension.internal.dep.oshi.hardware.CentralProcessor;
import com.torronix.maven.extension.internal.dep.oshi.software.os.OSProcess;
import com.torronix.maven.extension.internal.dep.oshi.software.os.OperatingSystem;
import com.torronix.scan.plugin.internal.time.clock.Clock;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.metrics.MetricsConstants;
import com.torronix.scan.plugin.internal.metrics.ProcessType;
import com.torronix.scan.plugin.internal.resourceusage.javaprocess.JavaProcessNameExtractor;
import com.torronix.scan.plugin.internal.resourceusage2.ResourceUsageCollector.ProcessSample;
import com.torronix.scan.plugin.internal.resourceusage2.ResourceUsageCollector.Samples;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;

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
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Samples the CPU load and memory usage of the build process, of its descendant processes
 * and of all processes, and records the processes with the highest load.
 */
public class ProcessCollector extends BaseCollector {
    /**
     * A process is kept only if both checks pass: the library's own validity check, and isValid,
     * which on Windows drops process IDs of zero or below.
     */
    private final Predicate<OSProcess> processFilter = OperatingSystem.ProcessFiltering.VALID_PROCESS.and(this::isValid);
    private final OperatingSystem os;
    private final CentralProcessor processor;
    private final boolean isWindows;

    private final int currentPid;
    /**
     * Keys are only ever added, so a descendant stays counted even after its parent exits. Keys of
     * exited processes linger but match nothing, because lookups use processes from the current
     * listing, and the start time in each key keeps a reused pid from matching.
     */
    private final Set<ProcessKey> descendantKeys = new HashSet<>();

    /**
     * Holds one CPU-time snapshot per process from the latest listing and is rebuilt on each call,
     * so a new process that reuses an old pid never inherits that process's baseline.
     */
    private final Map<ProcessKey, CpuTimeSnapshot> previousProcesses = new HashMap<>();
    private final JavaProcessNameExtractor displayNameResolver;
    private final boolean loggingEnabled;
    /**
     * Start of the window that divides every CPU delta. It is set from the earliest process
     * reading in the constructor, and from the earliest reading of each sample afterwards.
     */
    private long lastTickTime;
    private final FeedbackReporter feedbackReporter;

    public ProcessCollector(OperatingSystem os, CentralProcessor processor,
                            FeedbackReporter feedbackReporter, Clock clock, UserDataCapturer userDataCapturer,
                            AggregateUpdateExecutor aggregateUpdateExecutor,
                            AtomicBoolean collectingStopped) {
        super(aggregateUpdateExecutor, collectingStopped);
        this.os = os;
        this.processor = processor;
        this.isWindows = SystemInfo.getCurrentPlatform().equals(PlatformEnum.WINDOWS);
        this.feedbackReporter = feedbackReporter;
        this.currentPid = os.getProcessId();
        this.displayNameResolver = JavaProcessNameExtractor.create(feedbackReporter, clock, userDataCapturer);
        // Debug logging of out-of-range loads is on only when this system property is set to true.
        this.loggingEnabled = Boolean.getBoolean("scan.resource-usage.internal.capturingStats");

        List<OSProcess> processes = getProcesses();
        // A process's start time plus its uptime marks when its reading was taken, and the
        // smallest of these seeds lastTickTime. An empty listing makes orElseThrow raise
        // IllegalStateException, so construction fails.
        long earliestStart = processes.stream()
            .mapToLong(p -> p.getStartTime() + p.getUpTime())
            .min()
            .orElseThrow(() -> new IllegalStateException("Impossible, since the list isn't empty"));

        // Seeding snapshots here means the first collectMetrics measures CPU used since
        // construction, not since each process started.
        for (OSProcess process : processes) {
            previousProcesses.put(ProcessKey.fromProcess(process), CpuTimeSnapshot.fromProcess(process));
        }
        updateDescendants(processes);

        lastTickTime = earliestStart;
    }

    @Override
    protected void collectMetrics(Samples aggregates, int index) {
        List<OSProcess> processes = getProcesses();
        // The window end is the newest reading among the listed processes. The local lastTickTime,
        // which shadows the field, collects the oldest reading, which becomes the next window
        // start.
        long currentTickTime = 0;
        long lastTickTime = Long.MAX_VALUE;
        for (OSProcess process : processes) {
            long tickTime = process.getStartTime() + process.getUpTime();
            currentTickTime = Math.max(currentTickTime, tickTime);
            lastTickTime = Math.min(lastTickTime, tickTime);
        }

        Map<Integer, Double> processLoads = new HashMap<>();
        // Store new previous as we go so we reference still-existing processes only
        Map<ProcessKey, CpuTimeSnapshot> previousProcessSnapshots = new HashMap<>(previousProcesses);
        // Clearing drops the snapshots of processes missing from this listing; only processes seen
        // now are written back.
        previousProcesses.clear();

        long descendantsBuildMemory = 0;
        double descendantsLoad = 0d;
        for (OSProcess process : processes) {
            ProcessKey processKey = ProcessKey.fromProcess(process);
            CpuTimeSnapshot oldProcessData = previousProcessSnapshots.get(processKey);
            CpuTimeSnapshot currentProcessData = CpuTimeSnapshot.fromProcess(process);
            double processLoad = cpuDelta(oldProcessData, currentProcessData, this.lastTickTime, currentTickTime);
            processLoads.put(process.getProcessID(), processLoad);
            // Store previous for next time
            previousProcesses.put(processKey, currentProcessData);
            // The build process's own resident memory and load are taken here; if currentPid is
            // absent from the listing, both stay zero.
            if (process.getProcessID() == currentPid) {
                descendantsBuildMemory = process.getResidentSetSize();
                descendantsLoad = processLoad;
            }
        }

        // Descendants are refreshed before the sums are built, so a child started since the
        // previous sample already counts toward this one.
        updateDescendants(processes);

        double allProcessesLoad = 0d;
        double descendantProcessesLoad = 0d;
        long descendantProcessesMemory = 0;
        for (OSProcess process : processes) {
            double processLoad = processLoads.getOrDefault(process.getProcessID(), 0d);
            allProcessesLoad += processLoad;
            // The build process itself is never in this set, because findDescendants leaves out
            // the parent pid, so its load is not added to the descendant sums.
            if (descendantKeys.contains(ProcessKey.fromProcess(process))) {
                descendantProcessesLoad += processLoad;
                descendantProcessesMemory += process.getResidentSetSize();
            }
        }

        // The field is replaced only now, because cpuDelta above still needed the previous
        // baseline.
        this.lastTickTime = lastTickTime;

        long allProcessesCpuSample;
        {
            long allProcessesLoadPer100 = toPercent(allProcessesLoad);
            // A negative sum is stored as 0. It can come from a CPU-time counter that went down
            // between snapshots, or from a window whose end lies before its start.
            if (allProcessesLoadPer100 < 0) {
                if (loggingEnabled) {
                    feedbackReporter.debug("[Resource-Usage] Invalid all processes load value: " + allProcessesLoad + " over " + this.processor.getLogicalProcessors().size() + " processors");
                }
                allProcessesCpuSample = 0;
            } else {
                allProcessesCpuSample = allProcessesLoadPer100;
            }
        }

        long buildProcessMemorySample = descendantsBuildMemory;

        long buildProcessCpuSample;
        {
            long descendantLoadPer100 = toPercent(descendantsLoad);
            if (descendantLoadPer100 < 0) {
                if (loggingEnabled) {
                    feedbackReporter.debug("[Resource-Usage] Invalid build process load value: " + descendantsLoad + " over " + this.processor.getLogicalProcessors().size() + " processors");
                }
                buildProcessCpuSample = 0;
            } else {
                buildProcessCpuSample = descendantLoadPer100;
            }
        }

        long buildChildProcessesMemorySample = descendantProcessesMemory;

        long buildChildProcessesCpuSample;
        {
            long descendantsLoadPer100 = toPercent(descendantProcessesLoad);
            if (descendantsLoadPer100 < 0) {
                if (loggingEnabled) {
                    feedbackReporter.debug("[Resource-Usage] Invalid build child processes load value: " + descendantProcessesLoad + " over " + this.processor.getLogicalProcessors().size() + " processors");
                    // With logging on, each descendant's load is listed too, so the process that
                    // pushed the sum negative can be found.
                    for (OSProcess process : processes) {
                        if (descendantKeys.contains(ProcessKey.fromProcess(process))) {
                            feedbackReporter.debug("[Resource-Usage] '" + process.getName() + "' build child process load: " + processLoads.get(process.getProcessID()));
                        }
                    }
                }
                buildChildProcessesCpuSample = 0;
            } else {
                buildChildProcessesCpuSample = descendantsLoadPer100;
            }
        }

        // Computed before the update task is submitted, so categorization uses this call's
        // descendant set; the display-name lookup throws if collection has already stopped.
        List<ProcessSample> topProcessCandidates = topProcesses(processLoads, processes);

        // All six values for this slot are written in a single submitted task.
        aggregateUpdateExecutor.submitUpdate(() -> {
            aggregates.buildProcessMemory.set(index, buildProcessMemorySample);
            aggregates.buildChildProcessesMemory.set(index, buildChildProcessesMemorySample);
            aggregates.buildProcessCpu.set(index, buildProcessCpuSample);
            aggregates.allProcessesCpuSum.set(index, allProcessesCpuSample);
            aggregates.buildChildProcessesCpu.set(index, buildChildProcessesCpuSample);
            aggregates.setTopProcesses(index, topProcessCandidates);
        });
    }

    private List<OSProcess> getProcesses() {
        return os.getProcesses(processFilter, null, 0);
    }

    private void updateDescendants(List<OSProcess> processes) {
        findDescendants(currentPid, processes).stream().map(ProcessKey::fromProcess).forEach(descendantKeys::add);
    }

    static Set<OSProcess> findDescendants(int parentProcessId, List<OSProcess> processes) {
        // Maps each parent pid to its children for a breadth-first walk. For example, with the
        // build at 100, child 200 and grandchild 300, the result holds 200 and 300.
        Map<Integer, List<OSProcess>> processesByParent = processes.stream().collect(Collectors.groupingBy(OSProcess::getParentProcessID));

        Set<OSProcess> descendants = new HashSet<>();
        Queue<OSProcess> queue = new ArrayDeque<>(processesByParent.getOrDefault(parentProcessId, Collections.emptyList()));
        while (!queue.isEmpty()) {
            OSProcess current = queue.poll();
            // Skipping any entry with the parent's own pid keeps the parent out of the result,
            // even when it is listed as its own child.
            if (current.getProcessID() != parentProcessId && descendants.add(current)) {
                // only processes not seen before are expanded, which prevents cycles
                queue.addAll(processesByParent.getOrDefault(current.getProcessID(), Collections.emptyList()));
            }
        }
        return descendants;
    }

    private List<ProcessSample> topProcesses(Map<Integer, Double> processLoads, List<OSProcess> processes) {
        // Sorts by load with the highest first and keeps five; processes with equal load keep
        // their listing order, because sorting an ordered stream is stable.
        return processes.stream()
                .sorted(Comparator.comparing((OSProcess p) -> processLoads.getOrDefault(p.getProcessID(), 0d)).reversed())
                .limit(5)
                .map(p -> new ProcessSample(p.getProcessID(), p.getName(), displayName(p), categorize(p), p.getStartTime()))
                .collect(Collectors.toList());
    }

    @Nullable
    private String displayName(OSProcess p) {
        // Fails fast once collection has stopped, so no name lookup starts after that point; the
        // exception propagates out of collectMetrics.
        if (this.collectingStopped.get()) {
            throw new IllegalStateException("Collecting stopped - don't try to obtain display name");
        }
        // An empty result becomes null, which ProcessSample receives as the display name.
        return displayNameResolver.extractProcessName(p)
                .orElse(null);
    }

    private ProcessType categorize(OSProcess p) {
        // The build process is checked first, so it is SELF even if its key were ever in
        // descendantKeys.
        if (p.getProcessID() == currentPid) {
            return ProcessType.SELF;
        }
        if (descendantKeys.contains(ProcessKey.fromProcess(p))) {
            return ProcessType.DESCENDANT;
        }
        return ProcessType.OTHER;
    }

    @Override
    protected void recordFailure(Samples aggregates, int index) {
        aggregates.buildProcessMemory.set(index, MetricsConstants.NOT_AVAILABLE);
        aggregates.buildChildProcessesMemory.set(index, MetricsConstants.NOT_AVAILABLE);
        aggregates.buildProcessCpu.set(index, MetricsConstants.NOT_AVAILABLE);
        aggregates.buildChildProcessesCpu.set(index, MetricsConstants.NOT_AVAILABLE);
        aggregates.allProcessesCpuSum.set(index, MetricsConstants.NOT_AVAILABLE);
        // Unlike the numeric fields, the top-process slot gets Samples.processBuffer instead of a
        // NOT_AVAILABLE marker.
        aggregates.setTopProcesses(index, Samples.processBuffer);
    }

    @Override
    public String getMetricName() {
        return "Processes";
    }

    private long toPercent(double actualLoadPerProcessor) {
        // Scales a load measured in processors to a share of all logical processors. For example,
        // a load of 2.0 on 8 logical processors gives 100 * 2.0 / 8 = 25, and any fraction is
        // truncated.
        return (long) ((100 * actualLoadPerProcessor) / processor.getLogicalProcessors().size());
    }

    private static double cpuDelta(@Nullable CpuTimeSnapshot oldProcessData, CpuTimeSnapshot newProcessData,
                                   long lastTick, long currentTick) {
        // CPU time used since the previous snapshot, or since process start if there was none
        long total = newProcessData.cpuTicks - (oldProcessData == null ? 0 : oldProcessData.cpuTicks);
        // Calculate time since last update
        long elapsedTotal = currentTick - lastTick;
        // The result counts how many processors' worth of time the process used: 3,000 now against
        // 1,000 before, over a window of 1,000, gives 2.0. A zero window makes the double division
        // yield infinity or NaN instead of throwing.
        return (double) total / elapsedTotal;
    }

    /**
     * Checks whether the provided process is valid
     * @param p the process
     * @return {@code true} if the process is valid
     */
    private boolean isValid(OSProcess p) {
        return !isWindows || p.getProcessID() > 0;
    }

    private static class CpuTimeSnapshot {
        private final long cpuTicks;

        static CpuTimeSnapshot fromProcess(OSProcess process) {
            // User and kernel time are summed into one total, so the load covers both.
            return new CpuTimeSnapshot(process.getUserTime() + process.getKernelTime());
        }

        private CpuTimeSnapshot(long kernelAndUserTime) {
            this.cpuTicks = kernelAndUserTime;
        }
    }
}
