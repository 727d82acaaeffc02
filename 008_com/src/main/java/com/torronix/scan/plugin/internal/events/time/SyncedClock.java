package com.torronix.scan.plugin.internal.events.time;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A clock that measures elapsed time with the nano timer and resynchronizes with the system wall clock time,
 * while never letting the returned time travel backward.
 *
 * <p>
 * It only resynchronizes with the system time once a specific interval (`syncIntervalMillis`) has passed since the last sync.
 * </p>
 */
public final class SyncedClock implements Clock2 {

    private static final long SYNC_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(3);

    private final TimeSource timeSource;
    private final long syncIntervalMillis;
    private final AtomicLong syncedNanos;
    private final AtomicLong syncedMillis;
    private final AtomicLong lastReturnedMillis = new AtomicLong(0L);

    public SyncedClock() {
        this(TimeSource.SYSTEM, SYNC_INTERVAL_MILLIS);
    }

    /**
     * The nano and wall-clock readings are taken back to back to form the first sync point.
     * Returned times never go below that wall-clock value.
     */
    SyncedClock(TimeSource timeSource, long syncIntervalMillis) {
        final long nanoTime = timeSource.nanoTime();
        final long currentTimeMillis = timeSource.currentTimeMillis();
        this.timeSource = timeSource;
        this.syncIntervalMillis = syncIntervalMillis;
        this.syncedNanos = new AtomicLong(nanoTime);
        this.syncedMillis = new AtomicLong(currentTimeMillis);
        lastReturnedMillis.set(currentTimeMillis);
    }

    @Override
    public long getCurrentTime() {
        final long nowNanos = timeSource.nanoTime();
        final long syncNanos = syncedNanos.get();
        final long syncMillis = syncedMillis.get();

        final long sinceSyncNanos = nowNanos - syncNanos;
        // This truncates, so 2,999,999 ns since the last sync counts as 2 ms.
        final long sinceSyncMillis = TimeUnit.NANOSECONDS.toMillis(sinceSyncNanos);

        if (shouldResync(nowNanos, syncNanos, sinceSyncMillis)) {
            return resync(syncMillis);
        }

        // This is wall-clock time at the last sync plus the nano-measured elapsed time. Example: a
        // sync at 1,000,000 ms plus 1,500 ms elapsed gives 1,001,500.
        return enforceMonotonic(syncMillis + sinceSyncMillis);
    }

    private boolean shouldResync(long nowNanos, long syncNanos, long sinceSyncMillis) {
        // Only the thread whose compareAndSet moves syncedNanos performs the resync, and the
        // others use the interpolated time. With the 3 s default, the first call at least 3000 ms
        // after the last sync resyncs.
        return sinceSyncMillis >= syncIntervalMillis && syncedNanos.compareAndSet(syncNanos, nowNanos);
    }

    private long resync(long syncMillis) {
        // If time is travelling back, we enforce monotonicity to max(lastTime, systemTime)
        // Otherwise, we update the clock to align with systemTime
        final long newSyncMillis = enforceMonotonic(timeSource.currentTimeMillis());
        // This fails if another thread already replaced syncedMillis. The value is returned
        // anyway, since it already passed enforceMonotonic.
        syncedMillis.compareAndSet(syncMillis, newSyncMillis);
        return newSyncMillis;
    }

    /**
     * Returns max(newTime, last returned) and records it, retrying if another thread raised the
     * value in between. Example: last 1000, new 990 returns 1000.
     */
    private long enforceMonotonic(long newTime) {
        long current;
        do {
            current = lastReturnedMillis.get();
            if (newTime <= current) {
                return current;
            }
        } while (!lastReturnedMillis.compareAndSet(current, newTime));
        return newTime;
    }

    interface TimeSource {

        TimeSource SYSTEM = new TimeSource() {
            @Override
            public long currentTimeMillis() {
                return System.currentTimeMillis();
            }

            @Override
            public long nanoTime() {
                return System.nanoTime();
            }
        };

        long currentTimeMillis();

        long nanoTime();

    }

}
