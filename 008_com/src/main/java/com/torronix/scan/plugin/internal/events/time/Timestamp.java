/*
 * Immutable event time made of a normalized value, an optional actual value (null when the first
 * constructor is used) and an ordinal. withSequence returns a copy that takes its ordinal from the
 * next value of the shared sequence and keeps the original's constructor form.
 */
package com.torronix.scan.plugin.internal.events.time;

import java.util.function.IntSupplier;

public final class Timestamp {

    public final long normalized;
    public final Long actual;
    public final int ordinal;

    private final IntSupplier sequence;

    public Timestamp(long normalized, int ordinal, IntSupplier sequence) {
        this.normalized = normalized;
        this.actual = null;
        this.ordinal = ordinal;
        this.sequence = sequence;
    }

    public Timestamp(long normalized, long actual, int ordinal, IntSupplier sequence) {
        this.normalized = normalized;
        this.actual = actual;
        this.ordinal = ordinal;
        this.sequence = sequence;
    }

    public Timestamp withSequence() {
        return actual == null
            ? new Timestamp(normalized, sequence.getAsInt(), sequence)
            : new Timestamp(normalized, actual, sequence.getAsInt(), sequence);
    }

}
