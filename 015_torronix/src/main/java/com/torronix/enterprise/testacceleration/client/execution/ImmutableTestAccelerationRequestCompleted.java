package com.torronix.enterprise.testacceleration.client.execution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestAccelerationRequestCompleted", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableTestAccelerationRequestCompleted implements TimedMarker {
    private final Instant instant;

    private ImmutableTestAccelerationRequestCompleted() {
        this.instant = null;
    }

    private ImmutableTestAccelerationRequestCompleted(Instant instant) {
        this.instant = Objects.requireNonNull(instant, "instant");
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestAccelerationRequestCompleted} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTestAccelerationRequestCompleted
                && equalTo(0, (ImmutableTestAccelerationRequestCompleted) another);
    }

    private boolean equalTo(int synthetic, ImmutableTestAccelerationRequestCompleted another) {
        return instant.equals(another.instant);
    }

    /**
     * Computes a hash code from attributes: {@code instant}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TestAccelerationRequestCompleted} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestAccelerationRequestCompleted{instant=" + instant + "}";
    }

    /**
     * Construct a new immutable {@code TestAccelerationRequestCompleted} instance.
     * @param instant The value for the {@code instant} attribute
     * @return An immutable TestAccelerationRequestCompleted instance
     */
    public static TimedMarker create(Instant instant) {
        return new ImmutableTestAccelerationRequestCompleted(instant);
    }
}
