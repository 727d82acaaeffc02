/*
 * Measures JVM memory and GC activity over an interval. start clears every memory pool's peak and
 * records the GC time so far. collect later turns each pool's peak usage since then into
 * caller-defined values via SnapshotBuilder, and getElapsedGcTime reports GC time accumulated
 * after start.
 */
package com.torronix.scan.plugin.internal.memory;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.lang.management.MemoryUsage;
import java.util.ArrayList;
import java.util.List;

/**
 * Warning: this class <em>resets</em> the peak usage of all memory pools when it is started.
 */
public final class MemorySnapshotCollector<T> {
    private final SnapshotBuilder<T> builder;
    private final long initialCollectionTime;

    private MemorySnapshotCollector(SnapshotBuilder<T> builder, long initialCollectionTime) {
        this.builder = builder;
        this.initialCollectionTime = initialCollectionTime;
    }

    public static <T> MemorySnapshotCollector<T> start(SnapshotBuilder<T> builder) {
        resetPeakUsages();
        return new MemorySnapshotCollector<T>(builder, totalGcTime());
    }

    public long getElapsedGcTime() {
        // Milliseconds, as the collector beans report them; for example, collectors at 120 and 30
        // at start and at 150 and 40 now give 190 - 150 = 40.
        return totalGcTime() - initialCollectionTime;
    }

    public List<T> collect() {
        List<T> results = new ArrayList<T>();
        for (MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
            MemoryUsage peak = pool.getPeakUsage();
            // getPeakUsage returns null for a pool that is no longer valid; such pools are left
            // out, so the list may be shorter than the number of pools.
            if (peak != null) {
                results.add(builder.build(
                    pool.getName(),
                    pool.getType() == MemoryType.HEAP,
                    peak.getInit(),
                    peak.getUsed(),
                    peak.getCommitted(),
                    peak.getMax()
                ));
            }
        }
        return results;
    }

    private static void resetPeakUsages() {
        for (MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
            pool.resetPeakUsage();
        }
    }

    private static long totalGcTime() {
        long totalCollectionTime = 0;
        for (GarbageCollectorMXBean gc : ManagementFactory.getGarbageCollectorMXBeans()) {
            long collectionTime = gc.getCollectionTime();
            // A collector that cannot report its time returns -1, which is skipped rather than
            // subtracted from the total.
            if (collectionTime >= 0) {
                totalCollectionTime += collectionTime;
            }
        }
        return totalCollectionTime;
    }

    public interface SnapshotBuilder<T> {
        T build(
                String poolName,
                boolean isHeap,
                long init,
                long peakUsed,
                long peakCommitted,
                long peakMax
        );
    }
}
