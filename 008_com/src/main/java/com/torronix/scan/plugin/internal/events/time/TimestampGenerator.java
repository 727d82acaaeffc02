package com.torronix.scan.plugin.internal.events.time;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

/**
 * Creates timestamps, taking the time from a {@link Clock2}; the event sink gives each event its ordinal.
 * <p>
 * Checked timestamps must not be created on the build scan worker thread.
 */
public class TimestampGenerator implements Clock {

    private final Clock2 clock;

    public TimestampGenerator() {
        this(new SyncedClock());
    }

    public TimestampGenerator(Clock2 clock) {
        this.clock = clock;
    }

    @Override
    public Timestamp now() {
        // The checked variants throw on threads named gradle-enterprise-worker-*. nowUnchecked and
        // at skip the check.
        assertNotWorkerThread();
        return create(clock.getCurrentTime());
    }

    @Override
    public Timestamp nowUnchecked() {
        return create(clock.getCurrentTime());
    }

    @Override
    public Timestamp at(long timestamp) {
        return create(timestamp);
    }

    @Override
    public Timestamp atActual(long timestamp) {
        assertNotWorkerThread();
        // normalized holds the clock's current time, and the caller's value is kept in actual.
        return new Timestamp(clock.getCurrentTime(), timestamp);
    }

    private Timestamp create(long currentTime) {
        return new Timestamp(currentTime);
    }

    private void assertNotWorkerThread() {
        if (Thread.currentThread().getName().startsWith("gradle-enterprise-worker-")) {
            throw new IllegalStateException("Timestamps must not be generated on the Build Scan worker thread");
        }
    }

}
