/*
 * Immutable time value holding a normalized reading and, optionally, an actual one.
 */
package com.torronix.scan.plugin.internal.timestamp;

public final class Timestamp {

    public final long normalized;

    // null when no actual time was recorded
    public final Long actual;

    public Timestamp(long normalized) {
        this.normalized = normalized;
        this.actual = null;
    }

    public Timestamp(long normalized, long actual) {
        this.normalized = normalized;
        // The long is autoboxed into the Long field.
        this.actual = actual;
    }

    public Timestamp withActual(long actual) {
        // Keeps normalized and replaces any actual value, leaving this instance unchanged.
        return new Timestamp(normalized, actual);
    }

    @Override
    public String toString() {
        return "Timestamp{" +
            "normalized=" + normalized +
            ", actual=" + actual +
            '}';
    }
}
