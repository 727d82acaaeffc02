/*
 * Each value goes into the slot for the current slice of time, which is bucketMillis wide, and
 * slots are reused round-robin across bucketCount. A slot whose stored start lies in an older
 * slice is reset before use. minimum scans all slots but counts only those started within
 * windowMillis of now.
 */
package com.torronix.enterprise.edgenode;

import java.time.Clock;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tracks the minimum value over a sliding time window using time-bucketed storage.
 */
class SlidingWindowMinimum {
    private final int bucketCount;
    private final long bucketMillis;
    private final long windowMillis;
    private final Clock clock;
    private final AtomicLong[] bucketMinimums;
    private final AtomicLong[] bucketStartTimes;

    public SlidingWindowMinimum(Duration windowDuration, int numBuckets, Clock clock) {
        this.bucketCount = numBuckets;
        this.windowMillis = windowDuration.toMillis();
        // Integer division can reach zero. For example, a 5 ms window with 10 buckets gives 0,
        // which is raised to 1, while zero buckets throws ArithmeticException here.
        this.bucketMillis = Math.max(1, windowMillis / numBuckets); // Avoid zero bucket size
        this.clock = clock;

        bucketMinimums = new AtomicLong[numBuckets];
        bucketStartTimes = new AtomicLong[numBuckets];
        for (int i = 0; i < numBuckets; i++) {
            bucketMinimums[i] = new AtomicLong(Long.MAX_VALUE);
            bucketStartTimes[i] = new AtomicLong(0);
        }
    }

    public void record(long value) {
        long nowMillis = clock.millis();
        // With a 60 s window and 6 buckets, bucketMillis is 10000. At 125000 ms the slice is 12,
        // so the value goes in slot 12 % 6 = 0.
        int bucketIndex = (int) ((nowMillis / bucketMillis) % bucketCount);

        AtomicLong startTime = bucketStartTimes[bucketIndex];
        long previousStartTime = startTime.get();
        // Slice numbers are compared, not slot indices. A slot last used bucketCount slices ago
        // holds an older slice number and is cleared before the new value goes in.
        if ((nowMillis / bucketMillis) != (previousStartTime / bucketMillis)) {
            bucketMinimums[bucketIndex].set(Long.MAX_VALUE);
            // The stored start is the time of this record rather than the slice boundary, so
            // minimum measures a slot's age from its first record in that slice.
            startTime.compareAndSet(previousStartTime, nowMillis);
        }

        // accumulateAndGet keeps the smaller value atomically, so concurrent records in one slice
        // keep the lowest.
        bucketMinimums[bucketIndex].accumulateAndGet(value, Math::min);
    }

    public long minimum() {
        long nowMillis = clock.millis();
        long min = Long.MAX_VALUE;
        for (int i = 0; i < bucketCount; i++) {
            // With a 60 s window, a slot started at 70000 counts at 125000 (age 55000) but not at
            // 130000.
            if (nowMillis - bucketStartTimes[i].get() < windowMillis) {
                min = Math.min(min, bucketMinimums[i].get());
            }
        }
        // With no slot in the window, the result is 0, which a caller cannot tell apart from a
        // recorded 0.
        return min == Long.MAX_VALUE ? 0 : min;
    }
}
