package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.session.Session2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link SessionResult}.
 */
@Generated(
    from = "TestSessionClosed",
    generator = "Immutables"
)
@SuppressFBWarnings
final class ImmutableTestSessionClosed implements SessionResult {
  private final Instant instant;
  private final Session2 session;
  private final SessionResult.Status status;

  private ImmutableTestSessionClosed() {
    this.instant = null;
    this.session = null;
    this.status = null;
  }

  private ImmutableTestSessionClosed(Instant instant, Session2 session, SessionResult.Status status) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.session = Objects.requireNonNull(session, "session");
    this.status = Objects.requireNonNull(status, "status");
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
  public Session2 getSession() {
    return session;
  }

  /**
   * @return The value of the {@code status} attribute
   */
  @Override
  public SessionResult.Status getStatus() {
    return status;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestSessionClosed} that have
   * equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestSessionClosed
        && equalTo((ImmutableTestSessionClosed) another);
  }

  private boolean equalTo(ImmutableTestSessionClosed another) {
    return instant.equals(another.instant)
        && session.equals(another.session)
        && status.equals(another.status);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code session}, {@code status}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + session.hashCode();
    h += (h << 5) + status.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestSessionClosed} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestSessionClosed{"
        + "instant=" + instant
        + ", session=" + session
        + ", status=" + status
        + "}";
  }

  /**
   * Construct a new immutable {@code TestSessionClosed} instance.
   * @param instant The value for the {@code instant} attribute
   * @param session The value for the {@code session} attribute
   * @param status The value for the {@code status} attribute
   * @return An immutable TestSessionClosed instance
   */
  public static SessionResult create(Instant instant, Session2 session, SessionResult.Status status) {
    return new ImmutableTestSessionClosed(instant, session, status);
  }
}
