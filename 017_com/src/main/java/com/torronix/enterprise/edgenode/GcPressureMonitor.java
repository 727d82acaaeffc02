/*
 * Tracks JVM garbage-collection pressure from collector notifications: the share of recent wall
 * time spent in GC pauses, and how full the old-generation heap pool was after the latest
 * collection. The constructor finds the old-gen pool and its maximum size, then attaches one
 * listener per emitter. Each notification adds its pause to a RollingWindowCounter and updates the
 * old-gen fraction. Callers read both figures from any thread while notifications keep arriving,
 * and close detaches the listeners so updates stop.
 */
package com.torronix.enterprise.edgenode;

import com.sun.management.GarbageCollectionNotificationInfo;
import com.sun.management.GcInfo;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.lang.management.MemoryUsage;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.ToLongFunction;

import javax.management.ListenerNotFoundException;
import javax.management.Notification;
import javax.management.NotificationEmitter;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.openmbean.CompositeData;

final class GcPressureMonitor implements MemoryMonitor {

    /**
     * Lets only garbage-collection notifications through, so onGcNotification can treat its user
     * data as GC info.
     */
    private static final NotificationFilter GC_NOTIFICATION_FILTER = notification -> notification.getType().equals(GarbageCollectionNotificationInfo.GARBAGE_COLLECTION_NOTIFICATION);

    /**
     * One removal action per attached listener; close runs and then clears them.
     */
    private final List<Runnable> closeActions = new CopyOnWriteArrayList<>();

    /**
     * Sums GC pause milliseconds over the rolling window, with the bucket width set by the test
     * interval.
     */
    private final RollingWindowCounter history;
    private final Duration window;
    /**
     * Old-gen used after the last GC divided by the pool maximum; stays 0 until a notification
     * arrives while an old-gen pool name is known.
     */
    private final AtomicReference<Double> oldGenUsage = new AtomicReference<>(0d);
    /**
     * Start time, so getGcOverhead can use the time elapsed so far as its denominator until a full
     * window has passed.
     */
    private final long startNanos;

    /**
     * Null when no pool name ends in Old Gen or Tenured Gen; then old-gen usage is never updated.
     */
    private String oldGenPoolName;
    /**
     * Maximum bytes of the heap old-gen pool; 0 if no such pool is found, NaN if reading its usage
     * throws InternalError.
     */
    private double oldGenMax;

    GcPressureMonitor(GarbageCollectorEmitters garbageCollectionNotificationEmitters, Duration gcHistoryWindow, Duration gcTestInterval) {
        this.window = gcHistoryWindow;
        this.history = new RollingWindowCounter(gcHistoryWindow, gcTestInterval);
        // If several pools match, the last one wins.
        for (MemoryPoolMXBean bean : ManagementFactory.getMemoryPoolMXBeans()) {
            if (isOldGenPool(bean.getName())) {
                oldGenPoolName = bean.getName();
            }
        }
        // Looked up separately from the name loop above, and restricted to heap pools.
        oldGenMax = findOldGenPool()
            .map(pool -> readUsage(pool, MemoryUsage::getMax))
            .orElse(0d);

        this.startNanos = System.nanoTime();
        registerListeners(garbageCollectionNotificationEmitters);
    }

    @Override
    public double getOldGenUsageAfterGc() {
        return oldGenUsage.get();
    }

    @Override
    public double getGcOverhead() {
        // - garbage collection(s) happen and accumulate the pause times for current bucket
        // - bucket rolls and cleans up old counts
        //   - until the rolling window is complete, the denominator is the time elapsed since start
        // - application runs and accumulate time for current bucket
        // - current history accounts for pauses accumulated in the rolling history window
        //   - and the denominator must account for total execution time accumulated in the rolling history

        double elapsedMillis = Math.min(System.nanoTime() - startNanos, window.toNanos()) / 1e6;
        // The result is a fraction, not a percent. Example: with a 60 s window, 30 s after start
        // and 1500 ms of counted pauses, it is 1500 / 30000 = 0.05; later on, 3000 ms of pauses
        // inside the window give 3000 / 60000 = 0.05.
        return history.getCurrentBucketValue() / elapsedMillis;
    }

    private void registerListeners(GarbageCollectorEmitters garbageCollectionNotificationEmitters) {
        for (NotificationEmitter emitter : garbageCollectionNotificationEmitters.getEmitters()) {
            // Each emitter gets its own listener reference, so the matching close action removes
            // exactly that registration with the same filter and handback.
            NotificationListener listener = this::onGcNotification;
            emitter.addNotificationListener(listener, GC_NOTIFICATION_FILTER, null);
            closeActions.add(() -> {
                try {
                    emitter.removeNotificationListener(listener, GC_NOTIFICATION_FILTER, null);
                } catch (ListenerNotFoundException e) {
                    // ignore, as this is only called on close
                }
            });
        }
    }

    @Override
    public void close() {
        // Clearing afterwards makes a second close do nothing.
        closeActions.forEach(Runnable::run);
        closeActions.clear();
    }

    private void onGcNotification(Notification notification, Object ignored) {
        // The filter ensures this is a GC notification whose user data is CompositeData that
        // GarbageCollectionNotificationInfo.from can decode.
        CompositeData data = (CompositeData) notification.getUserData();
        GarbageCollectionNotificationInfo info = GarbageCollectionNotificationInfo.from(data);
        String gcCause = info.getGcCause();
        GcInfo gcInfo = info.getGcInfo();
        // Pause length in milliseconds, as GcInfo reports it.
        long duration = gcInfo.getDuration();
        // A notification whose cause is No GC adds no pause time but still updates old-gen usage
        // below.
        if (!isNoGcCause(gcCause)) {
            history.add(duration);
        }

        // record the old gen pool usage after GC relative to its max
        if (oldGenPoolName != null) {
            // Usage of the pool found at construction after this collection; for example, 300 MB
            // used of a 1000 MB max stores 0.3.
            MemoryUsage poolUsage = gcInfo.getMemoryUsageAfterGc().get(oldGenPoolName);
            long used = poolUsage.getUsed();
            oldGenUsage.set((double) used / oldGenMax);
        }

    }

    private static boolean isOldGenPool(String poolName) {
        // Matches by name suffix only, so any pool name ending in either phrase counts as old gen.
        return poolName.endsWith("Old Gen") || poolName.endsWith("Tenured Gen");
    }

    private static boolean isNoGcCause(String gcCause) {
        return "No GC".equals(gcCause);
    }


    private static Optional<MemoryPoolMXBean> findOldGenPool() {
        return ManagementFactory.getPlatformMXBeans(MemoryPoolMXBean.class).stream()
            .filter(GcPressureMonitor::isHeapPool)
            .filter(pool -> isOldGenPool(pool.getName()))
            .findAny();
    }

    private static boolean isHeapPool(MemoryPoolMXBean memoryPoolBean) {
        return MemoryType.HEAP.equals(memoryPoolBean.getType());
    }

    /**
     * Returns the getter's value as a double, or NaN when the pool's usage cannot be read.
     */
    private static double readUsage(MemoryPoolMXBean memoryPoolMXBean, ToLongFunction<MemoryUsage> getter) {
        MemoryUsage usage = getUsageSafely(memoryPoolMXBean);
        if (usage == null) {
            return Double.NaN;
        }
        return getter.applyAsLong(usage);
    }

    private static MemoryUsage getUsageSafely(MemoryPoolMXBean memoryPoolMXBean) {
        try {
            // An InternalError from getUsage becomes null here instead of failing the constructor.
            return memoryPoolMXBean.getUsage();
        } catch (InternalError internalError) {
            return null;
        }
    }

}
