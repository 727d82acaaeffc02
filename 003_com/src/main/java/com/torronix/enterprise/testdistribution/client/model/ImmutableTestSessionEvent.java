package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.session.TestSession;

import java.time.Instant;
import java.util.Objects;

@org.immutables.value.Generated(from = "TestSessionEvent", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings()
final class ImmutableTestSessionEvent implements TestSessionEvent {
  private final Instant instant;
  private final TestSession session;

  private ImmutableTestSessionEvent() {
    this.instant = null;
    this.session = null;
  }

  private ImmutableTestSessionEvent(Instant instant, TestSession session) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.session = Objects.requireNonNull(session, "session");
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public TestSession getSession() {
    return session;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestSessionEvent} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestSessionEvent
        && equalTo((ImmutableTestSessionEvent) another);
  }

  private boolean equalTo(ImmutableTestSessionEvent another) {
    return instant.equals(another.instant)
        && session.equals(another.session);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code session}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + session.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestSessionEvent{"
        + "instant=" + instant
        + ", session=" + session
        + "}";
  }

  /**
   * Construct a new immutable {@code TestSessionEvent} instance.
   * @param instant The value for the {@code instant} attribute
   * @param session The value for the {@code session} attribute
   * @return An immutable TestSessionEvent instance
   */
  public static TestSessionEvent create(Instant instant, TestSession session) {
    return new ImmutableTestSessionEvent(instant, session);
  }
}
