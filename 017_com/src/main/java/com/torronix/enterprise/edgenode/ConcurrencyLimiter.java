/*
 * Caps how many callers hold a permit at once with a semaphore, and counts the permits currently
 * held. A caller gets a Permit from tryAcquire without blocking, or null when none is free, and
 * must close it to give the slot back.
 */
package com.torronix.enterprise.edgenode;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ConcurrencyLimiter {

    final Semaphore permits;
    final AtomicInteger activeCount = new AtomicInteger();

    public ConcurrencyLimiter(int limit) {
        // A limit of zero or less means no practical cap: the semaphore gets Integer.MAX_VALUE
        // permits.
        this.permits = new Semaphore(limit > 0 ? limit : Integer.MAX_VALUE);
    }

    @Nullable
    public Permit tryAcquire() {
        if (!permits.tryAcquire()) {
            return null;
        }
        activeCount.incrementAndGet();
        return new Permit();
    }

    public int getActiveCount() {
        return activeCount.get();
    }

    public final class Permit implements AutoCloseable {
        private final AtomicBoolean released = new AtomicBoolean();

        Permit() {
        }

        @Override
        public void close() {
            // compareAndSet makes close idempotent, so closing one permit twice releases only one
            // slot.
            if (released.compareAndSet(false, true)) {
                activeCount.decrementAndGet();
                permits.release();
            }
        }
    }
}
