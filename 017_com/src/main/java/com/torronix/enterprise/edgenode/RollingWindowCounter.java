/*
 * Sums values over a sliding time window split into buckets of fixed width. Every add goes into
 * every bucket. Each time a bucket width passes, the bucket at the current index is zeroed and the
 * index moves on. The bucket at the current index then holds everything added since it was last
 * zeroed, roughly one window ago. Reads and adds both call advance first, and only one thread at a
 * time advances, guarded by the g flag and the object lock.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.LongSupplier;

final class RollingWindowCounter {

    private static final AtomicIntegerFieldUpdater<RollingWindowCounter> FIELD_UPDATER =
        AtomicIntegerFieldUpdater.newUpdater(RollingWindowCounter.class, "g");

    private final LongSupplier clock;
    /**
     * Bucket width in nanoseconds.
     */
    private final long fidelityNanos;
    private final AtomicLong[] buckets;

    private int currentIndex;
    /**
     * Start of the current bucket; it moves by whole bucket widths, never straight to now.
     */
    private volatile long lastTickNanos;
    // 1 while a thread is advancing the buckets, 0 otherwise
    private volatile int g;

    RollingWindowCounter(Duration window, Duration fidelity) {
        this(System::nanoTime, window, fidelity);
    }

    RollingWindowCounter(LongSupplier clock, Duration window, Duration fidelity) {
        this.clock = clock;
        this.fidelityNanos = fidelity.toNanos();
        this.lastTickNanos = clock.getAsLong();
        this.currentIndex = 0;
        // One bucket per width; for example, a 60 s window at 10 s fidelity gives 6 buckets.
        int bucketCount = (int) window.dividedBy(fidelity.toNanos()).toNanos();
        this.buckets = new AtomicLong[bucketCount];
        for (int i = 0; i < bucketCount; i++) {
            buckets[i] = new AtomicLong();
        }
    }

    public void add(long value) {
        // Does not need synchronization, as it is "add to current" / "delete old" operation.
        advance();
        for (AtomicLong bucket : buckets) {
            bucket.addAndGet(value);
        }
    }

    public double getCurrentBucketValue() {
        advance();
        synchronized (this) {
            // The lock waits for any thread still clearing buckets before reading.
            return buckets[currentIndex].get();
        }
    }

    private void advance() {
        long now = clock.getAsLong();
        long diffNanos = now - lastTickNanos;
        if (diffNanos < fidelityNanos) {
            return;
        }

        // Try to be the single thread to advance the times
        if (!FIELD_UPDATER.compareAndSet(this, 0, 1)) {
            return;
        }

        try {
            synchronized (this) {
                int clearedBuckets = 0;
                do {
                    buckets[currentIndex].set(0);

                    currentIndex++;
                    if (currentIndex >= buckets.length) {
                        currentIndex = 0;
                    }

                    clearedBuckets++;
                    // Example: 25 s since the last tick with 10 s buckets clears two buckets and
                    // leaves lastTickNanos 5 s behind now; after a full cycle any remaining lag is
                    // left for later calls to clear.
                    diffNanos -= fidelityNanos;
                    lastTickNanos += fidelityNanos;

                    // Do at most a single complete cycle through buckets, or we clear everything we need to anyways
                } while (diffNanos >= fidelityNanos && clearedBuckets < buckets.length);
            }
        } finally {
            // Reset in finally, so a failure while clearing does not block advancing for good.
            g = 0;
        }
    }

}
