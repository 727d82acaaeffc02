/*
 * Measures system-wide CPU load between the tick counters saved on the previous call and now, then
 * saves fresh counters as the next baseline. The load is clamped to the range 0 to 1 and stored as
 * a whole percentage through the aggregate update executor. A failed sample stores NOT_AVAILABLE
 * directly.
 */
package com.torronix.scan.plugin.internal.resourceusage.collector;

import com.torronix.maven.extension.internal.dep.oshi.hardware.CentralProcessor;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.metrics.MetricsConstants;
import com.torronix.scan.plugin.internal.resourceusage2.ResourceUsageCollector.Samples;

import java.util.concurrent.atomic.AtomicBoolean;

public class SystemCpuCollector extends BaseCollector {

    private final CentralProcessor processor;
    private final FeedbackReporter feedbackReporter;
    private final boolean capturingStats;
    private long[] previousTicks;

    public SystemCpuCollector(CentralProcessor processor,
                              FeedbackReporter feedbackReporter,
                              AggregateUpdateExecutor aggregateUpdateExecutor,
                              AtomicBoolean collectingStopped) {
        super(aggregateUpdateExecutor, collectingStopped);
        this.processor = processor;
        this.feedbackReporter = feedbackReporter;
        // Sized to the number of tick types; the array is replaced by a fresh reading on every
        // call, including when the load call rejects it.
        this.previousTicks = new long[CentralProcessor.TickType.values().length];
        this.capturingStats = Boolean.getBoolean("scan.resource-usage.internal.capturingStats");
    }

    @Override
    protected void collectMetrics(Samples aggregates, int index) {
        final double load;
        try {
            load = processor.getSystemCpuLoadBetweenTicks(previousTicks);
        } catch (IllegalArgumentException e) {
            // reset the tick baseline and skip this sample
            this.previousTicks = this.processor.getSystemCpuLoadTicks();
            // No value is submitted for this slot when the baseline is rejected; a load is
            // produced again from the next call.
            return;
        }
        // The counters are saved after the load is read, so the next call measures from this
        // point.
        this.previousTicks = this.processor.getSystemCpuLoadTicks();

        final double fixedLoad;
        if (load < 0.0 || load > 1.0) {
            if (capturingStats) {
                feedbackReporter.debug("[Resource-Usage] Invalid system CPU load value: " + load);
            }
            // For example, 1.07 becomes 1.0 and is stored as 100, and -0.02 becomes 0.
            fixedLoad = load < 0.0 ? 0.0 : 1.0;
        } else {
            fixedLoad = load;
        }

        // The cast truncates, so a load of 0.456 is stored as 45.
        aggregateUpdateExecutor.submitUpdate(() -> aggregates.allProcessesCpu.set(index, (long) (100 * fixedLoad)));
    }

    @Override
    protected void recordFailure(Samples aggregates, int index) {
        aggregates.allProcessesCpu.set(index, MetricsConstants.NOT_AVAILABLE);
    }

    @Override
    public String getMetricName() {
        return "SystemCpu";
    }
}
