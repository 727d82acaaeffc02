/*
 * Samples the system-wide CPU load on each capture by comparing the current tick counters with the
 * ones saved at the previous capture. It clamps the result to the range 0 to 1, then hands the
 * update executor a task that stores it as a whole percentage at the capture index and emits a
 * CpuData event. The only state carried between calls is previousTicks, so each sample covers just
 * the interval since the one before it.
 */
package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.scan.plugin.internal.dep.oshi.hardware.CentralProcessor;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsageResult.Aggregates;
import com.torronix.scan.plugin.internal.resourceusage.event.CpuData;
import com.torronix.scan.plugin.internal.resourceusage.event.TimestampedEvent;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Collects the system CPU statistics regardless of who uses it.
 */
public class CpuCollector extends BaseResourceCollector {
    private final CentralProcessor processor;

    private final FeedbackReporter feedbackReporter;
    private final boolean capturingStats;
    /**
     * Tick counters from the previous capture, sized to the number of tick types and replaced on
     * every call.
     */
    private long[] previousTicks;

    public CpuCollector(
        CentralProcessor processor,
        FeedbackReporter feedbackReporter,
        ExecutorSubmitter updater,
        Consumer<TimestampedEvent> eventConsumer,
        AtomicBoolean collectingStopped
    ) {
        super(updater, eventConsumer, collectingStopped);
        this.processor = processor;
        this.feedbackReporter = feedbackReporter;
        this.previousTicks = new long[CentralProcessor.TickType.values().length];
        // Boolean.getBoolean reads a JVM system property and is true only when its value equals
        // "true", ignoring case.
        this.capturingStats = Boolean.getBoolean("scan.resource-usage.internal.capturingStats");
    }

    @Override
    protected void collect(Aggregates aggregates, int captureIndex) {
        double systemCpuLoad;

        // Nothing is submitted when this throws, so the slot at this capture index keeps whatever
        // it held before.
        try {
            systemCpuLoad = processor.getSystemCpuLoadBetweenTicks(previousTicks);
        } catch (IllegalArgumentException ignored) {
            // the previous ticks were rejected: take fresh ones and skip this sample
            previousTicks = processor.getSystemCpuLoadTicks();
            return;
        }
        // The ticks are refreshed right after the load is read, so the next capture measures from
        // this point.
        previousTicks = processor.getSystemCpuLoadTicks();
        // Out-of-range loads are clamped rather than dropped: 1.02 becomes 1.0 (100%) and -0.1
        // becomes 0.0.
        if (systemCpuLoad < 0.0 || systemCpuLoad > 1.0) {
            if (capturingStats) {
                feedbackReporter.debug("[Resource-Usage] Invalid system CPU load value: " + systemCpuLoad);
            }
            systemCpuLoad = systemCpuLoad < 0.0 ? 0.0 : 1.0;
        }
        final double finalSystemCpuLoad = systemCpuLoad;

        // submit update task to the executor to update the capture data asynchronously
        updater.submitUpdate(
            () -> {
                // compute current system CPU utilization in percents
                long cpuUsage = (long) (100.0 * finalSystemCpuLoad);
                // The long cast truncates, so a load of 0.457 is stored as 45; the event reuses
                // the timestamp already held for this capture index.
                aggregates.systemCpu.set(captureIndex, cpuUsage);
                // fire an event
                eventConsumer.accept(TimestampedEvent.of(aggregates.timestamps.get(captureIndex), new CpuData(cpuUsage)));
            }
        );
    }

    @Override
    protected void reset(Aggregates aggregates, int captureIndex) {
        // clear the global CPU data
        aggregates.systemCpu.clear(captureIndex);
    }

    @Override
    public String getName() {
        return "SystemCpu";
    }
}
