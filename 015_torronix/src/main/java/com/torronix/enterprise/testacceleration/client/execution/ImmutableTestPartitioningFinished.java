package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testdistribution.client.model.HistoricalExecutionTimeRecord;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestPartitioningFinished", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
final class ImmutableTestPartitioningFinished
        implements PartitionCreatedEvent {
    private final Instant instant;
    private final int testPartitionCount;
    private final HistoricalExecutionTimeRecord historicalExecutionTimeRecord;

    private ImmutableTestPartitioningFinished() {
        instant = null;
        testPartitionCount = 0;
        historicalExecutionTimeRecord = null;
    }

    private ImmutableTestPartitioningFinished(
            Instant instant,
            int testPartitionCount,
            HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
        this.instant = Objects.requireNonNull(instant, "instant");
        this.testPartitionCount = testPartitionCount;
        this.historicalExecutionTimeRecord = Objects.requireNonNull(historicalExecutionTimeRecord, "historicalExecutionTimeRecord");
    }

    /**
     * @return The value of the {@code instant} attribute
     */
    @Override
    public Instant getTimestamp() {
        return instant;
    }

    /**
     * @return The value of the {@code testPartitionCount} attribute
     */
    @Override
    public int getPartitionCount() {
        return testPartitionCount;
    }

    /**
     * @return The value of the {@code historicalExecutionTimeRecord} attribute
     */
    @Override
    public HistoricalExecutionTimeRecord getHistoricalExecutionTimeRecord() {
        return historicalExecutionTimeRecord;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestPartitioningFinished} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableTestPartitioningFinished
                && fieldsEqual(0, (ImmutableTestPartitioningFinished) another);
    }

    private boolean fieldsEqual(int synthetic, ImmutableTestPartitioningFinished another) {
        return instant.equals(another.instant)
                && testPartitionCount == another.testPartitionCount
                && historicalExecutionTimeRecord.equals(another.historicalExecutionTimeRecord);
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code testPartitionCount}, {@code historicalExecutionTimeRecord}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + testPartitionCount;
        h += (h << 5) + historicalExecutionTimeRecord.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TestPartitioningFinished} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestPartitioningFinished{"
                + "instant=" + instant
                + ", testPartitionCount=" + testPartitionCount
                + ", historicalExecutionTimeRecord=" + historicalExecutionTimeRecord
                + "}";
    }

    /**
     * Construct a new immutable {@code TestPartitioningFinished} instance.
     *
     * @param instant                      The value for the {@code instant} attribute
     * @param testPartitionCount           The value for the {@code testPartitionCount} attribute
     * @param historicalExecutionTimeRecord The value for the {@code historicalExecutionTimeRecord} attribute
     * @return An immutable TestPartitioningFinished instance
     */
    public static PartitionCreatedEvent of(Instant instant, int testPartitionCount, HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
        return new ImmutableTestPartitioningFinished(instant, testPartitionCount, historicalExecutionTimeRecord);
    }
}
