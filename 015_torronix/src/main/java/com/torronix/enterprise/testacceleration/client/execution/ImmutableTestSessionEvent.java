package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.session.Session;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestSessionEvent", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
final class ImmutableTestSessionEvent implements SessionStartedEvent {
    private final Instant instant;
    private final Session session;

    private ImmutableTestSessionEvent() {
        instant = null;
        session = null;
    }

    private ImmutableTestSessionEvent(
            Instant instant,
            Session session) {
        this.instant = Objects.requireNonNull(instant, "instant");
        this.session = Objects.requireNonNull(session, "session");
    }

    /**
     * @return The value of the {@code instant} attribute
     */
    @Override
    public Instant getTimestamp() {
        return instant;
    }

    /**
     * @return The value of the {@code session} attribute
     */
    @Override
    public Session getSession() {
        return session;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestSessionEvent} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableTestSessionEvent
                && fieldsEqual(0, (ImmutableTestSessionEvent) another);
    }

    private boolean fieldsEqual(int synthetic, ImmutableTestSessionEvent another) {
        return instant.equals(another.instant)
                && session.equals(another.session);
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code session}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + session.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TestSessionEvent} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestSessionEvent{"
                + "instant=" + instant
                + ", session=" + session
                + "}";
    }

    /**
     * Construct a new immutable {@code TestSessionEvent} instance.
     *
     * @param instant The value for the {@code instant} attribute
     * @param session The value for the {@code session} attribute
     * @return An immutable TestSessionEvent instance
     */
    public static SessionStartedEvent of(Instant instant, Session session) {
        return new ImmutableTestSessionEvent(instant, session);
    }
}
