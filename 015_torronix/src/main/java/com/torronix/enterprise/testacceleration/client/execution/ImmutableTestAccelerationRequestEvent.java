package com.torronix.enterprise.testacceleration.client.execution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestAccelerationRequestEvent", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableTestAccelerationRequestEvent implements RequestReceivedEvent {
    private final Instant instant;
    private final TestExecutionRequest request;

    private ImmutableTestAccelerationRequestEvent() {
        this.instant = null;
        this.request = null;
    }

    private ImmutableTestAccelerationRequestEvent(Instant instant, TestExecutionRequest request) {
        this.instant = Objects.requireNonNull(instant, "instant");
        this.request = Objects.requireNonNull(request, "request");
    }

    /**
     * @return The value of the {@code request} attribute
     */
    @Override
    public TestExecutionRequest getRequest() {
        return request;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestAccelerationRequestEvent} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTestAccelerationRequestEvent
                && equalTo(0, (ImmutableTestAccelerationRequestEvent) another);
    }

    private boolean equalTo(int synthetic, ImmutableTestAccelerationRequestEvent another) {
        return instant.equals(another.instant)
                && request.equals(another.request);
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code request}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + request.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TestAccelerationRequestEvent} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestAccelerationRequestEvent{instant=" + instant + ", request=" + request + "}";
    }

    /**
     * Construct a new immutable {@code TestAccelerationRequestEvent} instance.
     * @param instant The value for the {@code instant} attribute
     * @param request The value for the {@code request} attribute
     * @return An immutable TestAccelerationRequestEvent instance
     */
    public static RequestReceivedEvent create(Instant instant, TestExecutionRequest request) {
        return new ImmutableTestAccelerationRequestEvent(instant, request);
    }
}
