/*
 * Between syncs the time is the wall-clock millis from the last sync plus the monotonic nanos
 * elapsed since then. Once the sync interval has passed, one caller wins a compare-and-set and
 * re-reads the wall clock. Every value goes through a shared high-water mark, so a wall clock
 * stepped back gives repeated values, not earlier ones.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.time;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Epoch millis derived from the monotonic nano timer, resynchronised with the wall clock
 * periodically and never going backwards.
 */
public final class MonotonicClock implements EpochMillisSource {

    /**
     * Lets the package-private constructor take its readings from sources other than the system
     * clocks.
     */
    interface TimeSource {

        TimeSource SYSTEM = new TimeSource() {
            @Override
            public long wallClockMillis() {
                return System.currentTimeMillis();
            }


            @Override
            public long monotonicNanos() {
                return System.nanoTime();
            }
        };


        long wallClockMillis();


        long monotonicNanos();

    }

    private static final MonotonicClock INSTANCE = new MonotonicClock();

    public static EpochMillisSource instance() {
        return INSTANCE;
    }

    private static final long DEFAULT_SYNC_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(3);

    private final long syncIntervalMillis;


    private final TimeSource timeSource;

    private final AtomicLong lastSyncMillis;

    private final AtomicLong lastSyncNanos;

    private final AtomicLong maxIssuedMillis = new AtomicLong(0);

    public MonotonicClock() {
        this(TimeSource.SYSTEM, DEFAULT_SYNC_INTERVAL_MILLIS);
    }

    MonotonicClock(TimeSource timeSource, long syncIntervalMillis) {
        // Both readings are taken together to anchor the nanos-to-millis mapping, and the
        // high-water mark starts at that wall reading.
        long nanos = timeSource.monotonicNanos();
        long millis = timeSource.wallClockMillis();
        this.timeSource = timeSource;
        this.syncIntervalMillis = syncIntervalMillis;
        this.lastSyncNanos = new AtomicLong(nanos);
        this.lastSyncMillis = new AtomicLong(millis);
        this.maxIssuedMillis.set(millis);
    }

    @Override
    public long currentEpochMillis() {
        long nowNanos = timeSource.monotonicNanos();
        long lastNanos = lastSyncNanos.get();
        long lastMillis = lastSyncMillis.get();

        // Example: a sync at 1,000,000 ms followed by 2,500,000,000 ns gives 2,500 ms since the
        // sync and a candidate of 1,002,500 ms.
        long durationSinceSyncMillis = TimeUnit.NANOSECONDS.toMillis(nowNanos - lastNanos);

        if (shouldResync(nowNanos, lastNanos, durationSinceSyncMillis)) {
            return resyncFrom(lastMillis);
        } else {
            return ensureMonotonic(lastMillis + durationSinceSyncMillis);
        }
    }

    private boolean shouldResync(long nowNanos, long lastNanos, long durationSinceSyncMillis) {
        // Only the thread whose compare-and-set moves the sync nanos forward resyncs; threads that
        // lose the race extrapolate from the old anchor.
        return durationSinceSyncMillis >= syncIntervalMillis &&
            lastSyncNanos.compareAndSet(lastNanos, nowNanos);
    }

    private long resyncFrom(long lastMillis) {
        long wallClockMillis = timeSource.wallClockMillis();
        long resyncedMillis = ensureMonotonic(wallClockMillis);
        // If another thread has already replaced the millis anchor, this update is dropped, but
        // the value returned has still passed the high-water mark.
        lastSyncMillis.compareAndSet(lastMillis, resyncedMillis);
        return resyncedMillis;
    }

    // returns the given time unless an equal or later time was already issued
    private long ensureMonotonic(long currentMillis) {
        long lastIssuedMillis;
        do {
            lastIssuedMillis = maxIssuedMillis.get();
            if (currentMillis <= lastIssuedMillis) {
                return lastIssuedMillis;
            }
        } while (!maxIssuedMillis.compareAndSet(lastIssuedMillis, currentMillis));
        return currentMillis;
    }

}
