package com.torronix.enterprise.testdistribution.obfuscated.events;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestPartitionFinished}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "TestPartitionFinished", generator = "Immutables")
@Immutable
@SuppressFBWarnings
final class ImmutableTestPartitionFinished
        implements TestPartitionFinished {
    private final java.time.Instant instant;
    private final TestPartitionFinished.TestPartitionResult result;

    private ImmutableTestPartitionFinished() {
        this.instant = null;
        this.result = null;
    }

    private ImmutableTestPartitionFinished(
            java.time.Instant instant,
            TestPartitionFinished.TestPartitionResult result) {
        this.instant = java.util.Objects.requireNonNull(instant, "instant");
        this.result = java.util.Objects.requireNonNull(result, "result");
    }

    /**
     * @return The value of the {@code instant} attribute
     */
    @Override
    public java.time.Instant instant() {
        return instant;
    }

    /**
     * @return The value of the {@code result} attribute
     */
    @Override
    public TestPartitionFinished.TestPartitionResult result() {
        return result;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestPartitionFinished} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTestPartitionFinished
                && equalTo((ImmutableTestPartitionFinished) another);
    }

    private boolean equalTo(ImmutableTestPartitionFinished another) {
        return instant.equals(another.instant)
                && result.equals(another.result);
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code result}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + result.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TestPartitionFinished} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestPartitionFinished{"
                + "instant=" + instant
                + ", result=" + result
                + "}";
    }

    /**
     * Construct a new immutable {@code TestPartitionFinished} instance.
     *
     * @param instant The value for the {@code instant} attribute
     * @param result  The value for the {@code result} attribute
     * @return An immutable TestPartitionFinished instance
     */
    public static TestPartitionFinished create(java.time.Instant instant, TestPartitionFinished.TestPartitionResult result) {
        return new ImmutableTestPartitionFinished(instant, result);
    }
}
