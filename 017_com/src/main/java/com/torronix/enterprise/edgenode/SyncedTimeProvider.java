/*
 * Supplies wall-clock milliseconds by adding elapsed monotonic nanoseconds to the wall time read
 * at the last sync, reading the wall clock again only once the sync interval has passed. Atomics
 * hold the sync pair and the last issued value; compare-and-set lets one of the concurrent callers
 * perform each resync. Every result passes through ensureMonotonic, so no caller gets a value
 * lower than one already issued.
 */
package com.torronix.enterprise.edgenode;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread-safe.
 */
public final class SyncedTimeProvider implements TimeProvider {

    public SyncedTimeProvider() {
        this(TimeSource.SYSTEM, DEFAULT_SYNC_INTERVAL_MILLIS);
    }

    private static final long DEFAULT_SYNC_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(3);

    /**
     * Declared after DEFAULT_SYNC_INTERVAL_MILLIS, which is not a compile-time constant; static
     * fields initialise in text order, so moving INSTANCE above it would build the shared instance
     * with an interval of 0.
     */
    private static final TimeProvider INSTANCE = new SyncedTimeProvider();

    public static TimeProvider getInstance() {
        return INSTANCE;
    }

    private final AtomicLong wallMillisAtSync;
    private final AtomicLong nanosAtSync;
    private final long syncIntervalMillis;
    private final TimeSource source;
    private final AtomicLong lastIssuedMillis = new AtomicLong(0);

    SyncedTimeProvider(TimeSource source, long syncIntervalMillis) {
        long nanos = source.monotonicNanos();
        long millis = source.wallMillis();

        this.source = source;
        this.syncIntervalMillis = syncIntervalMillis;
        this.nanosAtSync = new AtomicLong(nanos);
        this.wallMillisAtSync = new AtomicLong(millis);
        this.lastIssuedMillis.set(millis);
    }

    @Override
    public long currentMillis() {
        long nowNanos = source.monotonicNanos();
        long syncNanos = nanosAtSync.get();
        long syncMillis = wallMillisAtSync.get();

        // Truncated to whole milliseconds, e.g. 3_500_000_000 ns gives 3500, which with the
        // default 3000 ms interval triggers a resync.
        long sinceSyncMillis = TimeUnit.NANOSECONDS.toMillis(nowNanos - syncNanos);

        if (shouldResync(nowNanos, syncNanos, sinceSyncMillis)) {
            return syncWithSource(syncMillis);
        }
        return ensureMonotonic(syncMillis + sinceSyncMillis);
    }

    private boolean shouldResync(long nowNanos, long syncNanos, long sinceSyncMillis) {
        return sinceSyncMillis >= syncIntervalMillis &&
               nanosAtSync.compareAndSet(syncNanos, nowNanos);
    }

    private long syncWithSource(long syncMillis) {
        long current = ensureMonotonic(source.wallMillis());
        // nanosAtSync already holds the new reading while this still holds the old wall time, so a
        // concurrent reader may compute a lower value, which ensureMonotonic replaces with the
        // last issued one; current is returned even if this exchange fails.
        wallMillisAtSync.compareAndSet(syncMillis, current);
        return current;
    }

    private long ensureMonotonic(long newTime) {
        long last;
        do {
            last = lastIssuedMillis.get();
            // only time can move forward! if newTime is past, return last known
            if (newTime <= last) {
                return last;
            }
        } while (!lastIssuedMillis.compareAndSet(last, newTime));

        return newTime;
    }

    interface TimeSource {
        long wallMillis();
        long monotonicNanos();

        TimeSource SYSTEM = new TimeSource() {
            @Override
            public long wallMillis() {
                return System.currentTimeMillis();
            }
            @Override
            public long monotonicNanos() {
                return System.nanoTime();
            }
        };
    }

}
