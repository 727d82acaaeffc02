package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.descriptors.TestSessionDescriptor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestSessionClosed", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestSessionClosed implements SessionClosedEvent {

  private final Instant instant;
  private final TestSessionDescriptor session;
  private final SessionClosedEvent.SessionStatus status;

  private TestSessionClosed() {
    this.instant = null;
    this.session = null;
    this.status = null;
  }

  private TestSessionClosed(Instant instant, TestSessionDescriptor session, SessionClosedEvent.SessionStatus status) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.session = Objects.requireNonNull(session, "session");
    this.status = Objects.requireNonNull(status, "status");
  }

  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public TestSessionDescriptor getSession() {
    return session;
  }

  @Override
  public SessionClosedEvent.SessionStatus getStatus() {
    return status;
  }

  /**
   * This instance is equal to all instances of {@code TestSessionClosed} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestSessionClosed
        && equalTo(0, (TestSessionClosed) another);
  }

  private boolean equalTo(int synthetic, TestSessionClosed another) {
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
  public static SessionClosedEvent create(Instant instant, TestSessionDescriptor session, SessionClosedEvent.SessionStatus status) {
    return new TestSessionClosed(instant, session, status);
  }
}
