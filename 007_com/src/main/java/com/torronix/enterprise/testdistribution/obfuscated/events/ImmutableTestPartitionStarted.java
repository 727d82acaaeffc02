package com.torronix.enterprise.testdistribution.obfuscated.events;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestPartitionStarted}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTestPartitionStarted.create()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "TestPartitionStarted", generator = "Immutables")
@Immutable
@SuppressFBWarnings
final class ImmutableTestPartitionStarted
        implements TestPartitionStarted {
    private final java.time.Instant instant;
    private final int partitionSize;
    private final java.time.Duration estimatedDuration;

    private ImmutableTestPartitionStarted() {
        this.instant = null;
        this.partitionSize = 0;
        this.estimatedDuration = null;
    }

    private ImmutableTestPartitionStarted(
            java.time.Instant instant,
            int partitionSize,
            java.time.Duration estimatedDuration) {
        this.instant = java.util.Objects.requireNonNull(instant, "instant");
        this.partitionSize = partitionSize;
        this.estimatedDuration = java.util.Objects.requireNonNull(estimatedDuration, "estimatedDuration");
    }

    /**
     * @return The value of the {@code instant} attribute
     */
    @Override
    public java.time.Instant instant() {
        return instant;
    }

    /**
     * @return The value of the {@code partitionSize} attribute
     */
    @Override
    public int partitionSize() {
        return partitionSize;
    }

    /**
     * @return The value of the {@code estimatedDuration} attribute
     */
    @Override
    public java.time.Duration estimatedDuration() {
        return estimatedDuration;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestPartitionStarted} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTestPartitionStarted
                && equalTo((ImmutableTestPartitionStarted) another);
    }

    private boolean equalTo(ImmutableTestPartitionStarted another) {
        return instant.equals(another.instant)
                && partitionSize == another.partitionSize
                && estimatedDuration.equals(another.estimatedDuration);
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code partitionSize}, {@code estimatedDuration}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + partitionSize;
        h += (h << 5) + estimatedDuration.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TestPartitionStarted} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestPartitionStarted{"
                + "instant=" + instant
                + ", partitionSize=" + partitionSize
                + ", estimatedDuration=" + estimatedDuration
                + "}";
    }

    /**
     * Construct a new immutable {@code TestPartitionStarted} instance.
     *
     * @param instant           The value for the {@code instant} attribute
     * @param partitionSize     The value for the {@code partitionSize} attribute
     * @param estimatedDuration The value for the {@code estimatedDuration} attribute
     * @return An immutable TestPartitionStarted instance
     */
    public static TestPartitionStarted create(java.time.Instant instant, int partitionSize, java.time.Duration estimatedDuration) {
        return new ImmutableTestPartitionStarted(instant, partitionSize, estimatedDuration);
    }
}
