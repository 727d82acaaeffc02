package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "ThrowablePlaceholder.AttributePlaceholder", generator = "Immutables")
@SuppressFBWarnings
final class AttributeImpl<T>
    extends ThrowablePlaceholder.AttributePlaceholder<T> {
    private final @Nullable T value;
    private final @Nullable ThrowablePlaceholder exception;

    private AttributeImpl() {
        this.value = null;
        this.exception = null;
    }

    private AttributeImpl(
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
     * This instance is equal to all instances of {@code AttributePlaceholder} that have equal attribute values.
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof AttributeImpl
            && equalTo((AttributeImpl<?>) another);
    }

    private boolean equalTo(AttributeImpl<?> another) {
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
    public static <T> ThrowablePlaceholder.AttributePlaceholder<T> of(@Nullable T value, @Nullable ThrowablePlaceholder exception) {
        return new AttributeImpl<>(value, exception);
    }
}
