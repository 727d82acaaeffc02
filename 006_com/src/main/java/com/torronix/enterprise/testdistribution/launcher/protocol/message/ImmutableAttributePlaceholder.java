package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ThrowablePlaceholder.AttributePlaceholder}.
 */
@Generated(from = "ThrowablePlaceholder.AttributePlaceholder", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableAttributePlaceholder<T> extends ThrowablePlaceholder.AttributePlaceholder<T> {
    private final @Nullable T value;
    private final @Nullable ThrowablePlaceholder exception;

    private ImmutableAttributePlaceholder() {
        this.value = null;
        this.exception = null;
    }

    private ImmutableAttributePlaceholder(
        @Nullable T value,
        @Nullable ThrowablePlaceholder exception) {
        this.value = value;
        this.exception = exception;
    }

    /**
     * @return The value of the {@code value} attribute
     */
    @Override
    public @Nullable T getValue() {
        return value;
    }

    /**
     * @return The value of the {@code exception} attribute
     */
    @Override
    public @Nullable ThrowablePlaceholder getException() {
        return exception;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAttributePlaceholder} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@javax.annotation.Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAttributePlaceholder
            && equalTo(0, (ImmutableAttributePlaceholder<?>) another);
    }

    private boolean equalTo(int synthetic, ImmutableAttributePlaceholder<?> another) {
        return Objects.equals(value, another.value)
            && Objects.equals(exception, another.exception);
    }

    /**
     * Computes a hash code from attributes: {@code value}, {@code exception}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(value);
        h += (h << 5) + Objects.hashCode(exception);
        return h;
    }

    /**
     * Prints the immutable value {@code AttributePlaceholder} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "AttributePlaceholder{"
            + "value=" + value
            + ", exception=" + exception
            + "}";
    }

    /**
     * Construct a new immutable {@code AttributePlaceholder} instance.
     *
     * @param value     The value for the {@code value} attribute
     * @param exception The value for the {@code exception} attribute
     * @return An immutable AttributePlaceholder instance
     */
    public static <T> ThrowablePlaceholder.AttributePlaceholder<T> of(
        @Nullable T value,
        @Nullable ThrowablePlaceholder exception) {
        return new ImmutableAttributePlaceholder<T>(value, exception);
    }

}
