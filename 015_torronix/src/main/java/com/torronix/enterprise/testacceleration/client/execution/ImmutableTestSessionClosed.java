package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.session.Session;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestSessionClosed", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
final class ImmutableTestSessionClosed
        implements SessionStatusEvent {
    private final Instant instant;
    private final Session session;
    private final Status status;
    private final int numPartitions;

    private ImmutableTestSessionClosed() {
        instant = null;
        session = null;
        status = null;
        numPartitions = 0;
    }

    private ImmutableTestSessionClosed(
            Instant instant,
            Session session,
            Status status,
            int numPartitions) {
        this.instant = Objects.requireNonNull(instant, "instant");
        this.session = Objects.requireNonNull(session, "session");
        this.status = Objects.requireNonNull(status, "status");
        this.numPartitions = numPartitions;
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
     * @return The value of the {@code status} attribute
     */
    @Override
    public Status getStatus() {
        return status;
    }

    /**
     * @return The value of the {@code numPartitions} attribute
     */
    @Override
    public int getNumPartitions() {
        return numPartitions;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestSessionClosed} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableTestSessionClosed
                && fieldsEqual(0, (ImmutableTestSessionClosed) another);
    }

    private boolean fieldsEqual(int synthetic, ImmutableTestSessionClosed another) {
        return instant.equals(another.instant)
                && session.equals(another.session)
                && status.equals(another.status)
                && numPartitions == another.numPartitions;
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code session}, {@code status}, {@code numPartitions}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + session.hashCode();
        h += (h << 5) + status.hashCode();
        h += (h << 5) + numPartitions;
        return h;
    }

    /**
     * Prints the immutable value {@code TestSessionClosed} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestSessionClosed{"
                + "instant=" + instant
                + ", session=" + session
                + ", status=" + status
                + ", numPartitions=" + numPartitions
                + "}";
    }

    /**
     * Construct a new immutable {@code TestSessionClosed} instance.
     *
     * @param instant       The value for the {@code instant} attribute
     * @param session       The value for the {@code session} attribute
     * @param status        The value for the {@code status} attribute
     * @param numPartitions The value for the {@code numPartitions} attribute
     * @return An immutable TestSessionClosed instance
     */
    public static SessionStatusEvent of(Instant instant, Session session, Status status, int numPartitions) {
        return new ImmutableTestSessionClosed(instant, session, status, numPartitions);
    }
}
