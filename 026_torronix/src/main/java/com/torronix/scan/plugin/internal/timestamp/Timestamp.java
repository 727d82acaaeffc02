/*
 * Immutable value holding a normalized time in milliseconds and an optional actual time.
 * withActualTime returns a new instance rather than changing this one.
 */
package com.torronix.scan.plugin.internal.timestamp;

public final class Timestamp {

    /**
     * The normalized time in milliseconds.
     */
    public final long normalizedTime;

    /**
     * The actual time, or null if not set.
     */
    public final Long actualTime;

    public Timestamp(long normalized) {
        this.normalizedTime = normalized;
        this.actualTime = null;
    }

    /**
     * The long argument is boxed, so actualTime is non-null only when this constructor is used.
     */
    public Timestamp(long normalized, long actual) {
        this.normalizedTime = normalized;
        this.actualTime = actual;
    }

    public Timestamp withActualTime(long actual) {
        return new Timestamp(normalizedTime, actual);
    }

    @Override
    public String toString() {
        return "Timestamp{normalized=" + normalizedTime + ", actual=" + actualTime + '}';
    }
}
