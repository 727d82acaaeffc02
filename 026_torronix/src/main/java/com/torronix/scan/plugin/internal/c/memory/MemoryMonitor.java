/*
 * Measures memory pool peaks and garbage-collection time over a window that starts at capture.
 * capture first resets each pool's peak, then stores the summed collector time as a baseline. The
 * returned monitor reads the peaks back and subtracts that baseline. Each pool is turned into a
 * caller-defined object through a SnapshotBuilder, so the result type is left to the caller.
 */
package com.torronix.scan.plugin.internal.c.memory;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.lang.management.MemoryUsage;
import java.util.ArrayList;
import java.util.List;

/**
 * Captures peak memory pool usages and the aggregated GC time since {@link #capture} was called.
 * Calling {@link #capture} resets the peak usages of all memory pools, as it relies on the shared Memory- and GC- MX beans.
 */
public final class MemoryMonitor<T> {

    /**
     * Peaks are reset before the baseline is read, so both windows start at about the same moment.
     * A later capture also restarts the peaks seen by any monitor created earlier.
     */
    public static <T> MemoryMonitor<T> capture(SnapshotBuilder<T> builder) {
        resetPeaks();
        return new MemoryMonitor<T>(builder, totalCollectionTime());
    }

    private final SnapshotBuilder<T> builder;
    private final long baselineCollectionTime;

    private MemoryMonitor(SnapshotBuilder<T> builder, long baselineCollectionTime) {
        this.builder = builder;
        this.baselineCollectionTime = baselineCollectionTime;
    }

    /**
     * Gives collection time since capture, in the MX beans' milliseconds. For example, a baseline
     * of 120 and a current total of 175 gives 55.
     */
    public long elapsedGcTime() {
        return totalCollectionTime() - baselineCollectionTime;
    }

    public List<T> getPeakUsages() {
        List<T> stateList = new ArrayList<T>();
        for (MemoryPoolMXBean memoryPool : ManagementFactory.getMemoryPoolMXBeans()) {
            MemoryUsage memoryUsage = memoryPool.getPeakUsage();
            // getPeakUsage returns null for a pool that is no longer valid. Such pools are left
            // out, so the list can be shorter than the number of pools.
            if (memoryUsage != null) {
                T state = builder.build(
                    memoryPool.getName(),
                    memoryPool.getType() == MemoryType.HEAP,
                    memoryUsage.getInit(),
                    memoryUsage.getUsed(),
                    memoryUsage.getCommitted(),
                    memoryUsage.getMax());
                stateList.add(state);
            }
        }
        return stateList;
    }

    private static void resetPeaks() {
        for (MemoryPoolMXBean memoryPool : ManagementFactory.getMemoryPoolMXBeans()) {
            memoryPool.resetPeakUsage();
        }
    }

    /**
     * Skipping negative values keeps an unavailable collector from lowering the sum. For example,
     * times 40, -1 and 15 add up to 55.
     */
    private static long totalCollectionTime() {
        long totalCollectionTime = 0;
        for (GarbageCollectorMXBean gcBean : ManagementFactory.getGarbageCollectorMXBeans()) {
            long time = gcBean.getCollectionTime();
            // negative values mean the collection time is not available
            if (time >= 0) {
                totalCollectionTime += time;
            }
        }
        return totalCollectionTime;
    }

    public interface SnapshotBuilder<T> {
        T build(String name, boolean heap, long init, long used, long committed, long max);
    }

}
