package com.torronix.scan.plugin.internal.timestamp;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Generates normalized timestamps based on a monotonic clock, while periodically resynchronizing with an actual clock.
 * <p>
 * The generated timestamps never decrease.
 */
public final class SyncedClock implements Clock2 {
    /**
     * With the default of 3 seconds, the wall clock is read again at most about once every 3
     * seconds.
     */
    private static final long SYNC_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(3);

    private final TimeSource timeSource;
    private final long syncIntervalMillis;
    private final AtomicLong syncNanos;
    private final AtomicLong syncMillis;
    /**
     * Holds the highest time returned so far, which keeps the results from going backwards.
     */
    private final AtomicLong maxTime = new AtomicLong(0);

    public SyncedClock() {
        this(TimeSource.SYSTEM, SYNC_INTERVAL_MILLIS);
    }

    SyncedClock(TimeSource timeSource, long syncIntervalMillis) {
        final long nanos = timeSource.monotonicNanos();
        final long millis = timeSource.wallClockMillis();

        this.timeSource = timeSource;
        this.syncIntervalMillis = syncIntervalMillis;
        this.syncNanos = new AtomicLong(nanos);
        this.syncMillis = new AtomicLong(millis);
        // Seeding maxTime with the wall clock means the first reading can never be earlier than
        // construction time.
        this.maxTime.set(millis);
    }

    @Override
    public long getCurrentTime() {
        final long nowNanos = timeSource.monotonicNanos();
        final long syncNanosValue = this.syncNanos.get();
        final long syncMillisValue = this.syncMillis.get();

        // calculate offset along monotonic time
        final long sinceSyncMillis = TimeUnit.NANOSECONDS.toMillis(nowNanos - syncNanosValue);
        // Example: with syncMillis at 1000 and 3500 ms elapsed on the monotonic clock, an interval
        // of 3000 resyncs to the wall clock; below the interval the result is 1000 plus the
        // elapsed time.
        if (shouldResync(nowNanos, syncNanosValue, sinceSyncMillis)) {
            return rebaseTime(syncMillisValue);
        } else {
            return monotonic(syncMillisValue + sinceSyncMillis);
        }
    }

    private boolean shouldResync(long nowNanos, long lastSyncNanos, long sinceSyncMillis) {
        // The exchange lets only one racing thread resync; the others fall through to the
        // monotonic offset.
        return sinceSyncMillis >= syncIntervalMillis && syncNanos.compareAndSet(lastSyncNanos, nowNanos);
    }

    private long rebaseTime(long lastSyncMillis) {
        // We can skip CAS on syncNanos, because we know this has advanced. We do have to however,
        // check if there was a race with another thread here, which is why we do a CAS against the syncMillis.
        // It also means that the result of the compareAndSet can be ignored, because we still need to return
        // a monotonic time.

        // wrap around monotonic check as a last resort to prevent us from going back in time
        final long time = monotonic(timeSource.wallClockMillis());

        syncMillis.compareAndSet(lastSyncMillis, time);
        return time;
    }

    private long monotonic(final long newTime) {
        while (true) {
            final long current = maxTime.get();

            // already ahead of time
            if (newTime <= current) {
                // If the wall clock has moved back, the last maximum is returned, so time stalls
                // instead of decreasing.
                return current;
            }

            // CAS, if we win return new time, if we loose, re-try
            if (maxTime.compareAndSet(current, newTime)) {
                return newTime;
            }
        }
    }

    /**
     * Abstraction for access to different types of clocks.
     */
    interface TimeSource {
        long wallClockMillis();

        long monotonicNanos();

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
    }
}
