package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link JvmOutputMessage}.
 */
@Generated(from = "JvmOutputGenerated", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableJvmOutput implements JvmOutputMessage {
    private final TestDestination.Destination destination;
    private final String message;

    private ImmutableJvmOutput() {
        this.destination = null;
        this.message = null;
    }

    private ImmutableJvmOutput(TestDestination.Destination destination, String message) {
        this.destination = Objects.requireNonNull(destination, "destination");
        this.message = Objects.requireNonNull(message, "message");
    }

    /**
     * @return The value of the {@code destination} attribute
     */
    @Override
    public TestDestination.Destination getDestination() {
        return destination;
    }

    /**
     * @return The value of the {@code message} attribute
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableJvmOutput} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableJvmOutput
            && equalTo(0, (ImmutableJvmOutput) another);
    }

    private boolean equalTo(int synthetic, ImmutableJvmOutput another) {
        return destination.equals(another.destination)
            && message.equals(another.message);
    }

    /**
     * Computes a hash code from attributes: {@code destination}, {@code message}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + destination.hashCode();
        h += (h << 5) + message.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code JvmOutputGenerated} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "JvmOutputGenerated{"
            + "destination=" + destination
            + ", message=" + message
            + "}";
    }

    /**
     * Construct a new immutable {@code JvmOutputGenerated} instance.
     *
     * @param destination The value for the {@code destination} attribute
     * @param message     The value for the {@code message} attribute
     * @return An immutable JvmOutputGenerated instance
     */
    public static JvmOutputMessage of(TestDestination.Destination destination, String message) {
        return new ImmutableJvmOutput(destination, message);
    }

}
