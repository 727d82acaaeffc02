/*
 * Builds the basic memory statistics event from the JVM's maximum heap size plus the peak pool
 * usages and elapsed GC time reported by the given memory monitor.
 */
package com.torronix.maven.scan.extension.internal.capture.memory;

import com.torronix.scan.eventmodel.MvnBasicMemoryStats_1_0;
import com.torronix.scan.eventmodel.maven.memory.MvnMemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.internal.c.memory.MemoryMonitor;

public final class MemoryStatsFactory {

    public static MvnBasicMemoryStats_1_0 basicMemoryStats(MemoryMonitor<MvnMemoryPoolSnapshot_1_0> memoryMonitor) {
        return new MvnBasicMemoryStats_1_0(
            Runtime.getRuntime().maxMemory(), // maxMemory
            memoryMonitor.getPeakUsages(),
            memoryMonitor.elapsedGcTime()
        );
    }

    private MemoryStatsFactory() {
    }
}
