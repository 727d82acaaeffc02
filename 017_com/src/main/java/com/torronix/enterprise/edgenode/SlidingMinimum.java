/*
 * Tracks the minimum recorded value over a sliding time window split into buckets, which are
 * reused in turn as time slots pass. Each bucket keeps its minimum and the time of the first
 * record in its current slot.
 */
package com.torronix.enterprise.edgenode;

import java.time.Clock;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;

class SlidingMinimum {
  private final int bucketCount;
  private final long bucketMillis;
  private final long windowMillis;
  private final Clock clock;
  private final AtomicLong[] minimums;
  private final AtomicLong[] timestamps;

  public SlidingMinimum(Duration windowDuration, int numBuckets, Clock clock) {
    this.bucketCount = numBuckets;
    this.windowMillis = windowDuration.toMillis();
    // Example: a one-minute window with 3 buckets gives 20,000 ms slots, and a record at 65,000 ms
    // falls in slot 3, which is bucket 0.
    this.bucketMillis = Math.max(1, windowMillis / numBuckets);
    this.clock = clock;

    minimums = new AtomicLong[numBuckets];
    timestamps = new AtomicLong[numBuckets];
    for (int i = 0; i < numBuckets; i++) {
      minimums[i] = new AtomicLong(Long.MAX_VALUE);
      timestamps[i] = new AtomicLong(0L);
    }
  }

  public void record(long value) {
    long ms = clock.millis();
    int idx = (int) ((ms / bucketMillis) % bucketCount);

    AtomicLong ts = timestamps[idx];
    long old = ts.get();
    // A stored timestamp from a different slot marks the bucket as stale, so its minimum is reset
    // before the new value is folded in.
    if ((ms / bucketMillis) != (old / bucketMillis)) {
      minimums[idx].set(Long.MAX_VALUE);
      ts.compareAndSet(old, ms);
    }

    minimums[idx].accumulateAndGet(value, Math::min);
  }

  public long currentMin() {
    long now = clock.millis();
    long min = Long.MAX_VALUE;

    for (int i = 0; i < bucketCount; i++) {
      // Buckets whose stored time is windowMillis or more in the past are ignored, and with no
      // live bucket the result is 0.
      if (now - timestamps[i].get() < windowMillis) {
        min = Math.min(min, minimums[i].get());
      }
    }

    return min == Long.MAX_VALUE ? 0 : min;
  }
}
