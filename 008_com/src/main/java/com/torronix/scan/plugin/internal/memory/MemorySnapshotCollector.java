package com.torronix.scan.plugin.internal.memory;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.lang.management.MemoryUsage;
import java.util.ArrayList;
import java.util.List;

/**
 * First reset the peak memory usages. Then after an operation:
 * - Take snapshots of the peak memory usage of each memory pool via JMX.
 * - Compute elapsed garbage collection activity via JMX.
 */
public final class MemorySnapshotCollector<T> {
    /**
     * Maps each pool's peak usage into the caller's snapshot type.
     */
    private final SnapshotBuilder<T> snapshotBuilder;
    private final long startGcTime;

    private MemorySnapshotCollector(SnapshotBuilder<T> snapshotBuilder, long initialCollectionTime) {
        this.snapshotBuilder = snapshotBuilder;
        this.startGcTime = initialCollectionTime;
    }

    /**
     * Peaks are reset and the GC baseline is read at creation. Later snapshots and elapsed GC time
     * therefore cover only the period since create.
     */
    public static <T> MemorySnapshotCollector<T> create(SnapshotBuilder<T> snapshotBuilder) {
        resetPeakUsages();
        return new MemorySnapshotCollector<T>(snapshotBuilder, totalGcTime());
    }

    /**
     * Example: a 120 ms total at creation and 450 ms now gives 330 ms.
     */
    public long getElapsedGcTime() {
        return totalGcTime() - startGcTime;
    }

    public List<T> takeSnapshots() {
        final List<T> snapshots = new ArrayList<T>();

        for (final MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
            final MemoryUsage peakUsage = pool.getPeakUsage();
            // getPeakUsage returns null for a pool that is no longer valid. Such pools are left
            // out of the list.
            if (peakUsage != null) {
                snapshots.add(snapshotBuilder.build(
                    pool.getName(),
                    pool.getType() == MemoryType.HEAP,
                    peakUsage.getInit(),
                    peakUsage.getUsed(),
                    peakUsage.getCommitted(),
                    peakUsage.getMax()
                ));
            }
        }

        return snapshots;
    }

    private static void resetPeakUsages() {
        for (final MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
            pool.resetPeakUsage();
        }
    }

    private static long totalGcTime() {
        long garbageCollectionTime = 0;
        for (final GarbageCollectorMXBean gc : ManagementFactory.getGarbageCollectorMXBeans()) {
            final long time = gc.getCollectionTime();
            // getCollectionTime returns -1 when a collector does not report its time. Those
            // collectors are left out of the sum.
            if (time >= 0) {
                garbageCollectionTime += time;
            }
        }
        return garbageCollectionTime;
    }

    /**
     * Callback that builds a snapshot from the peak usage values of a memory pool.
     *
     * @param <T> The type of snapshot this builds
     */
    public interface SnapshotBuilder<T> {
        T build(
            String name,
            boolean heap,
            long init,
            long used,
            long committed,
            long max
        );
    }

}
