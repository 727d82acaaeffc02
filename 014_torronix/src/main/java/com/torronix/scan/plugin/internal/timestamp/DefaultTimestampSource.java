/*
 * Produces timestamps from a time source, a synced clock by default. It refuses to read the
 * current time on threads whose name has the worker prefix.
 */
package com.torronix.scan.plugin.internal.timestamp;

import com.torronix.enterprise.java.time.SyncedClock;
import com.torronix.enterprise.java.time.TimeSource;

public class DefaultTimestampSource implements TimestampSource {

    private final TimeSource clock;

    public DefaultTimestampSource() {
        this.clock = new SyncedClock();
    }

    public DefaultTimestampSource(TimeSource clock) {
        this.clock = clock;
    }

    @Override
    public Timestamp now() {
        checkNotOnWorkerThread();
        return currentTimestamp();
    }

    // Same as now(), without the worker thread check
    public Timestamp currentTimestamp() {
        return ofNormalized(clock.getCurrentTime());
    }

    @Override
    public Timestamp normalizedAt(long timestamp) {
        // Wraps the given value without reading the clock or checking the thread.
        return ofNormalized(timestamp);
    }

    @Override
    public Timestamp recordActual(long timestamp) {
        checkNotOnWorkerThread();
        // Pairs the clock's current reading, as normalized, with the given value as actual.
        return new Timestamp(clock.getCurrentTime(), timestamp);
    }

    private static Timestamp ofNormalized(long normalized) {
        return new Timestamp(normalized);
    }

    private static void checkNotOnWorkerThread() {
        // Throws IllegalStateException for any thread whose name starts with this prefix.
        if (Thread.currentThread().getName().startsWith("gradle-enterprise-worker-")) {
            throw new IllegalStateException("Timestamps must not be generated on the Build Scan worker thread");
        }
    }

}
