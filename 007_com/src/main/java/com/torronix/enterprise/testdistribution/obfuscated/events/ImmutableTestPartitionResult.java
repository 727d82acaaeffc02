package com.torronix.enterprise.testdistribution.obfuscated.events;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestPartitionFinished.TestPartitionResult}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTestPartitionResult.create()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "TestPartitionFinished.TestPartitionResult", generator = "Immutables")
@Immutable
@SuppressFBWarnings
final class ImmutableTestPartitionResult
        implements TestPartitionFinished.TestPartitionResult {
    private final TestPartitionFinished.TestPartitionResult.Status status;
    private final @Nullable Integer retries;
    private final @Nullable Throwable throwable;

    private ImmutableTestPartitionResult() {
        this.status = null;
        this.retries = null;
        this.throwable = null;
    }

    private ImmutableTestPartitionResult(
            TestPartitionFinished.TestPartitionResult.Status status,
            @Nullable Integer retries,
            @Nullable Throwable throwable) {
        this.status = java.util.Objects.requireNonNull(status, "status");
        this.retries = retries;
        this.throwable = throwable;
    }

    /**
     * @return The value of the {@code status} attribute
     */
    @Override
    public TestPartitionFinished.TestPartitionResult.Status status() {
        return status;
    }

    @Override
    public @Nullable Integer retries() {
        return retries;
    }

    @Override
    public @Nullable Throwable throwable() {
        return throwable;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestPartitionResult} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@javax.annotation.Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTestPartitionResult
                && equalTo((ImmutableTestPartitionResult) another);
    }

    private boolean equalTo(
            ImmutableTestPartitionResult another) {
        return status.equals(another.status)
                && Objects.equals(retries, another.retries)
                && Objects.equals(throwable, another.throwable);
    }

    /**
     * Computes a hash code from attributes: {@code status}, {@code retries}, {@code throwable}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + status.hashCode();
        h += (h << 5) + Objects.hashCode(retries);
        h += (h << 5) + Objects.hashCode(throwable);
        return h;
    }

    /**
     * Prints the immutable value {@code TestPartitionResult} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestPartitionResult{"
                + "status=" + status
                + ", retries=" + retries
                + ", throwable=" + throwable
                + "}";
    }

    /**
     * Construct a new immutable {@code TestPartitionResult} instance.
     *
     * @param status    The value for the {@code status} attribute
     * @param retries   The value for the {@code retries} attribute
     * @param throwable The value for the {@code throwable} attribute
     * @return An immutable TestPartitionResult instance
     */
    public static TestPartitionFinished.TestPartitionResult create(TestPartitionFinished.TestPartitionResult.Status status, @Nullable Integer retries, @Nullable Throwable throwable) {
        return new ImmutableTestPartitionResult(status, retries, throwable);
    }
}
