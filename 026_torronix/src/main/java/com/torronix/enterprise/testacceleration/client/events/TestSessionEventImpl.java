package com.torronix.enterprise.testacceleration.client.events;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testacceleration.client.descriptors.TestSessionDescriptor;

@ParametersAreNonnullByDefault
@Generated(from = "TestSessionEvent", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@Immutable
final class TestSessionEventImpl implements TestSessionEvent {
  private final Instant instant;
  private final TestSessionDescriptor session;

  private TestSessionEventImpl() {
    this.instant = null;
    this.session = null;
  }

  private TestSessionEventImpl(Instant instant, TestSessionDescriptor session) {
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

  /**
   * @return The value of the {@code session} attribute
   */
  @Override
  public TestSessionDescriptor getSession() {
    return session;
  }

  /**
   * This instance is equal to all instances of {@code TestSessionEventImpl} that have equal attribute values.
   * @return {@code true} if {@code this == another} or {@code another} has equal attribute values
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestSessionEventImpl
        && fieldsEqual(0, (TestSessionEventImpl) another);
  }

  private boolean fieldsEqual(int synthetic, TestSessionEventImpl another) {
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

  /**
   * Prints the immutable value {@code TestSessionEvent} with field values.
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
   * @param instant The value for the {@code instant} attribute
   * @param session The value for the {@code session} attribute
   * @return An immutable TestSessionEvent instance
   */
  public static TestSessionEvent of(Instant instant, TestSessionDescriptor session) {
    return new TestSessionEventImpl(instant, session);
  }
}
