package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.scan.plugin.internal.resourceusage.ResourceSeries;
import com.torronix.scan.plugin.internal.resourceusage.common.MemoryUnavailable;

/**
 * Accumulates captured values and converts them into a {@link CaptureResult}.
 *
 * <p>{@link #toResult()} uses the following rules:
 * <ul>
 *   <li>No call &rarr; {@link CapturedValue} of 0.</li>
 *   <li>One or more {@link #add} calls &rarr; {@link CapturedValue} carrying the
 *       sum of the added values.</li>
 *   <li>{@link #markNotCaptured} only &rarr; {@link NotCapturedValue#INSTANCE}.</li>
 *   <li>{@link #markFailed} &rarr; {@link FailedCapture#INSTANCE} regardless
 *       of other calls.</li>
 * </ul>
 */
public final class CaptureAccumulator {

    /**
     * touched means any call was made, hasValue means at least one add, and failed wins over both.
     */
    private long total;
    private boolean touched;
    private boolean failed;
    private boolean hasValue;

    /**
     * Adds a captured value to the running sum.
     *
     * @param value must be &gt;= 0
     */
    public void add(long value) {
        // Negative raw values are reserved: -1 means not captured and other negatives mean failed,
        // so a negative here is rejected.
        if (value < 0) {
            throw new IllegalArgumentException("Captured value must be >= 0, was " + value);
        }
        this.total += value;
        this.touched = true;
        this.hasValue = true;
    }

    /**
     * Records that no value could be captured.
     */
    public void markNotCaptured() {
        this.touched = true;
        // failed remains false; hasValue unchanged.
    }

    /**
     * Records that the capture failed. Wins over any other call sequence.
     */
    public void markFailed() {
        this.touched = true;
        this.failed = true;
    }

    /**
     * Translates a raw value via {@link CaptureResult#of(long)} and folds the
     * result into this accumulator.
     */
    public void recordValue(long rawSample) {
        // Example: recordValue(5) then recordValue(-1) gives Captured(5). A recordValue(-2)
        // anywhere gives Failed.
        CaptureResult.of(rawSample).applyTo(this);
    }

    /**
     * Snapshots the accumulator into a final {@link CaptureResult}. Calling this
     * more than once is harmless (the result is recomputed from current state).
     */
    public CaptureResult toResult() {
        if (failed) {
            return FailedCapture.INSTANCE;
        }
        if (!touched) {
            // no call at all yields a captured zero
            return new CapturedValue(0L);
        }
        // Touched without any add means only markNotCaptured was called.
        if (!hasValue) {
            return NotCapturedValue.INSTANCE;
        }
        return new CapturedValue(total);
    }

    /**
     * Outcome of a capture.
     *
     * <p>Translation rules from raw values: {@code -1} &rarr; {@link NotCapturedValue#INSTANCE},
     * {@code &lt; -1} &rarr; {@link FailedCapture#INSTANCE}, {@code >= 0}
     * &rarr; {@link CapturedValue#CapturedValue(long) CapturedValue(value)}.
     */
    public abstract static class CaptureResult {

        CaptureResult() {
        }

        /**
         * Translates a raw value ({@code -1} not-captured, other negative values
         * failure, non-negative captured value) into a {@link CaptureResult}.
         */
        public static CaptureResult of(long value) {
            // -1 must be checked before the general negative test, or it would be classed as a
            // failure.
            if (value == -1L) {
                return NotCapturedValue.INSTANCE;
            }
            if (value < 0) {
                return FailedCapture.INSTANCE;
            }
            return new CapturedValue(value);
        }

        /** Writes this result into a {@link ResourceSeries} cell. */
        public abstract void writeTo(ResourceSeries series, int timeIndex);

        /** Folds this result into a running {@link CaptureAccumulator}. */
        public abstract void applyTo(CaptureAccumulator accumulator);

        /**
         * Returns the raw long representation of this result.
         */
        public abstract long getValue();
    }

    /** A captured non-negative value. */
    public static final class CapturedValue extends CaptureResult {

        private final long sum;

        /**
         * The sign is not checked here. A negative sum would throw later in applyTo through add,
         * but values built by of() are never negative.
         */
        CapturedValue(long sum) {
            this.sum = sum;
        }

        @Override
        public void writeTo(ResourceSeries series, int timeIndex) {
            series.setValue(timeIndex, sum);
        }

        @Override
        public void applyTo(CaptureAccumulator accumulator) {
            accumulator.add(sum);
        }

        @Override
        public long getValue() {
            return sum;
        }

        @Override
        public boolean equals(Object o) {
            // Equality is by sum. NotCapturedValue and FailedCapture are singletons, so identity
            // equality is enough for them.
            return (o instanceof CapturedValue) && ((CapturedValue) o).sum == sum;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(sum);
        }

        @Override
        public String toString() {
            return "Captured(" + sum + ")";
        }
    }

    /** The metric was not captured (raw value {@code -1}). */
    public static final class NotCapturedValue extends CaptureResult {

        public static final NotCapturedValue INSTANCE = new NotCapturedValue();

        private NotCapturedValue() {
        }

        @Override
        public void writeTo(ResourceSeries series, int timeIndex) {
            series.setNotCaptured(timeIndex);
        }

        @Override
        public void applyTo(CaptureAccumulator accumulator) {
            accumulator.markNotCaptured();
        }

        @Override
        public long getValue() {
            // -1 matches the rule in of(), so a not-captured result maps back to itself.
            return -1L;
        }

        @Override
        public String toString() {
            return "NotCaptured";
        }
    }

    /** The collection failed. */
    public static final class FailedCapture extends CaptureResult {

        public static final FailedCapture INSTANCE = new FailedCapture();

        private FailedCapture() {
        }

        @Override
        public void writeTo(ResourceSeries series, int timeIndex) {
            series.setFailed(timeIndex);
        }

        @Override
        public void applyTo(CaptureAccumulator accumulator) {
            accumulator.markFailed();
        }

        @Override
        public long getValue() {
            // A failure reports the shared MemoryUnavailable marker rather than a number of its
            // own.
            return MemoryUnavailable.UNAVAILABLE;
        }

        @Override
        public String toString() {
            return "Failed";
        }
    }
}
