package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "JvmOutputGenerated", generator = "Immutables")
@SuppressFBWarnings
final class JvmOutputGeneratedImpl implements OutputMessage {
    private final OutputMessage.OutputDestination destination;
    private final String message;

    private JvmOutputGeneratedImpl() {
        this.destination = null;
        this.message = null;
    }

    private JvmOutputGeneratedImpl(OutputMessage.OutputDestination destination, String message) {
        this.destination = Objects.requireNonNull(destination, "destination");
        this.message = Objects.requireNonNull(message, "message");
    }

    @Override
    public OutputMessage.OutputDestination getDestination() {
        return destination;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * This instance is equal to all instances of {@code JvmOutputGeneratedImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof JvmOutputGeneratedImpl
            && equalTo(0, (JvmOutputGeneratedImpl) another);
    }

    private boolean equalTo(int synthetic, JvmOutputGeneratedImpl another) {
        return destination.equals(another.destination)
            && message.equals(another.message);
    }

    /**
     * Computes a hash code from attributes: {@code destination}, {@code message}.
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
     * @param destination The value for the {@code destination} attribute
     * @param message The value for the {@code message} attribute
     * @return An immutable JvmOutputGenerated instance
     */
    public static OutputMessage of(OutputMessage.OutputDestination destination, String message) {
        return new JvmOutputGeneratedImpl(destination, message);
    }
}
