package com.torronix.scan.plugin.internal.events.time;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntSupplier;

/**
 * Creates timestamps with increasing ordinals, taking the time from a {@link Clock2}.
 * <p>
 * Checked timestamps must not be created on the build scan worker thread.
 */
public class TimestampGenerator implements Clock {

    private final Clock2 clock;
    private final AtomicInteger sequence = new AtomicInteger();
    /**
     * One shared supplier, so every Timestamp can draw a fresh ordinal from this generator's
     * counter through withSequence.
     */
    private final IntSupplier sequenceSupplier = this::nextSequence;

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
        return new Timestamp(clock.getCurrentTime(), timestamp, nextSequence(), sequenceSupplier);
    }

    private Timestamp create(long currentTime) {
        return new Timestamp(currentTime, nextSequence(), sequenceSupplier);
    }

    private int nextSequence() {
        // Ordinals start at 0 and rise by one per timestamp across all threads. Past
        // Integer.MAX_VALUE they wrap to negative values.
        return sequence.getAndIncrement();
    }

    private void assertNotWorkerThread() {
        if (Thread.currentThread().getName().startsWith("gradle-enterprise-worker-")) {
            throw new IllegalStateException("Timestamps must not be generated on the Build Scan worker thread");
        }
    }

}
