/*
 * Turns clock readings or given millisecond values into Timestamps that carry only a normalized
 * time. The no-argument constructor uses a SyncedClock.
 */
package com.torronix.scan.plugin.internal.timestamp;

public class TimestampGenerator implements TimestampSource {

    private final Clock2 clock;

    public TimestampGenerator() {
        clock = new SyncedClock();
    }

    public TimestampGenerator(Clock2 clock) {
        this.clock = clock;
    }

    @Override
    public Timestamp now() {
        // Throws when the current thread's name starts with the worker thread prefix; create does
        // the same work without this check.
        checkNotWorkerThread();
        return create();
    }

    public Timestamp create() {
        return wrap(clock.getCurrentTime());
    }

    @Override
    public Timestamp at(long timestamp) {
        // Wraps the given value directly and does not read the clock.
        return wrap(timestamp);
    }

    private static Timestamp wrap(long currentTime) {
        return new Timestamp(currentTime);
    }

    private static void checkNotWorkerThread() {
        if (Thread.currentThread().getName().startsWith("gradle-enterprise-worker-")) {
            throw new IllegalStateException("Timestamps must not be generated on the Build Scan worker thread");
        }
    }

}
