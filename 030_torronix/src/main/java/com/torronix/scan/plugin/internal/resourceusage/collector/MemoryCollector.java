/*
 * Reports system-wide used memory for one sample slot as total minus available bytes from the
 * GlobalMemory, and hands the write to the aggregate update executor; when sampling fails the slot
 * gets NOT_AVAILABLE instead.
 */
package com.torronix.scan.plugin.internal.resourceusage.collector;

import com.torronix.maven.extension.internal.dep.oshi.hardware.GlobalMemory;
import com.torronix.scan.plugin.internal.metrics.MetricsConstants;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsage.Aggregates;

import java.util.concurrent.atomic.AtomicBoolean;

public class MemoryCollector extends BaseCollector {

    private final GlobalMemory memory;

    public MemoryCollector(GlobalMemory memory,
                           AggregateUpdateExecutor aggregateUpdateExecutor,
                           AtomicBoolean collectingStopped) {
        super(aggregateUpdateExecutor, collectingStopped);
        this.memory = memory;
    }

    @Override
    protected void collectMetrics(Aggregates aggregates, int index) {
        // For example, 16,000 MB total and 6,000 MB available gives 10,000 MB used; the value is
        // read at collection time, not inside the submitted update.
        long usedMemory = memory.getTotal() - memory.getAvailable();
        aggregateUpdateExecutor.submitUpdate(() -> aggregates.allProcessesMemory.set(index, usedMemory));
    }

    @Override
    protected void recordFailure(Aggregates aggregates, int index) {
        aggregates.allProcessesMemory.set(index, MetricsConstants.NOT_AVAILABLE);
    }

    @Override
    public String getMetricName() {
        return "Memory";
    }
}
