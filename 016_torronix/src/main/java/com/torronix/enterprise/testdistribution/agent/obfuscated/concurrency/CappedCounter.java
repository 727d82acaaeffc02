/*
 * Atomically adds to a shared counter only while the sum stays at or below a cap.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency;

import java.util.concurrent.atomic.AtomicInteger;

public final class CappedCounter {

    private CappedCounter() {
    }

    public static boolean tryAddUpTo(AtomicInteger counter, int delta, int max) {
        int updateLimit = max - delta;
        // Example: max 10 and delta 3 give a limit of 7. A value of 7 becomes 10 and returns true;
        // a value of 8 stays unchanged and returns false.
        return counter.getAndUpdate(i -> (i <= updateLimit) ? (i+delta) : i) <= updateLimit;
    }

}
