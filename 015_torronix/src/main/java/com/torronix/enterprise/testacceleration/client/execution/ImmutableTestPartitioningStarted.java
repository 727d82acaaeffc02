package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.annotations.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestPartitioningStarted", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
final class ImmutableTestPartitioningStarted
        implements PartitionLimitsEvent {
    private final Instant instant;
    private final int totalTestCount;
    private final @Nullable Integer unknownHistoryPartitionSize;
    private final @Nullable Long maxPartitionSize;

    private ImmutableTestPartitioningStarted() {
        instant = null;
        totalTestCount = 0;
        unknownHistoryPartitionSize = null;
        maxPartitionSize = null;
    }

    private ImmutableTestPartitioningStarted(
            Instant instant,
            int totalTestCount,
            @Nullable Integer unknownHistoryPartitionSize,
            @Nullable Long maxPartitionSize) {
        this.instant = Objects.requireNonNull(instant, "instant");
        this.totalTestCount = totalTestCount;
        this.unknownHistoryPartitionSize = unknownHistoryPartitionSize;
        this.maxPartitionSize = maxPartitionSize;
    }

    /**
     * @return The value of the {@code instant} attribute
     */
    @Override
    public Instant getTimestamp() {
        return instant;
    }

    /**
     * @return The value of the {@code totalTestCount} attribute
     */
    @Override
    public int getTotalTestCount() {
        return totalTestCount;
    }

    /**
     * @return The value of the {@code unknownHistoryPartitionSize} attribute
     */
    @Override
    public @Nullable Integer getUnknownHistoryPartitionSize() {
        return unknownHistoryPartitionSize;
    }

    /**
     * @return The value of the {@code maxPartitionSize} attribute
     */
    @Override
    public @Nullable Long getMaxPartitionSize() {
        return maxPartitionSize;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestPartitioningStarted} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableTestPartitioningStarted
                && fieldsEqual(0, (ImmutableTestPartitioningStarted) another);
    }

    private boolean fieldsEqual(int synthetic, ImmutableTestPartitioningStarted another) {
        return instant.equals(another.instant)
                && totalTestCount == another.totalTestCount
                && Objects.equals(unknownHistoryPartitionSize, another.unknownHistoryPartitionSize)
                && Objects.equals(maxPartitionSize, another.maxPartitionSize);
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code totalTestCount}, {@code unknownHistoryPartitionSize}, {@code maxPartitionSize}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + totalTestCount;
        h += (h << 5) + Objects.hashCode(unknownHistoryPartitionSize);
        h += (h << 5) + Objects.hashCode(maxPartitionSize);
        return h;
    }

    /**
     * Prints the immutable value {@code TestPartitioningStarted} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestPartitioningStarted{"
                + "instant=" + instant
                + ", totalTestCount=" + totalTestCount
                + ", unknownHistoryPartitionSize=" + unknownHistoryPartitionSize
                + ", maxPartitionSize=" + maxPartitionSize
                + "}";
    }

    /**
     * Construct a new immutable {@code TestPartitioningStarted} instance.
     *
     * @param instant                    The value for the {@code instant} attribute
     * @param totalTestCount             The value for the {@code totalTestCount} attribute
     * @param unknownHistoryPartitionSize The value for the {@code unknownHistoryPartitionSize} attribute
     * @param maxPartitionSize           The value for the {@code maxPartitionSize} attribute
     * @return An immutable TestPartitioningStarted instance
     */
    public static PartitionLimitsEvent of(Instant instant, int totalTestCount, @Nullable Integer unknownHistoryPartitionSize, @Nullable Long maxPartitionSize) {
        return new ImmutableTestPartitioningStarted(instant, totalTestCount, unknownHistoryPartitionSize, maxPartitionSize);
    }
}
