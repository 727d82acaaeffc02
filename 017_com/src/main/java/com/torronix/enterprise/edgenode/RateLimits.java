package com.torronix.enterprise.edgenode;

import java.util.concurrent.atomic.AtomicInteger;

public final class RateLimits {

    private RateLimits() {}

    /**
     * Tries to acquire a block of volumes from a rate limit. If there are enough volumes left of a given max volume,
     * it is atomically acquired, so another {@link #tryAcquire(AtomicInteger, int, int)} will see and acknowledge it.
     * If some volumes are left, but not enough for the requested acquireVolume, nothing is acquired.
     *
     * @param counter a counter representing the rate limit used, initially starting at 0
     * @param acquireVolume the number in which the counter should be atomically increased (if there are enough volumes left)
     * @param maxVolume the max volume of a rate limit
     * @return true if there were enough volumes to atomically increase the counter by acquireVolume, false otherwise
     */
    public static boolean tryAcquire(AtomicInteger counter, int acquireVolume, int maxVolume) {
        // Acquiring is allowed while curr <= maxVolume - acquireVolume. For example, with max 10
        // and acquire 3, counters 0 through 7 succeed and 8 fails.
        int limit = maxVolume - acquireVolume;
        // The update function may be retried under contention, so it must stay side-effect free.
        // It leaves the counter unchanged when refusing.
        int oldRate = counter.getAndUpdate(curr -> curr <= limit ? curr + acquireVolume : curr);
        // The old value decides the outcome, because the update only applied when it satisfied the
        // same test.
        return oldRate <= limit;
    }

}
