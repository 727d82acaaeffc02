package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestSessionDescriptor;

@ParametersAreNonnullByDefault
@Generated(from = "TestSessionEvent", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestSessionEventValue
    implements SessionEvent {
  private final 
  java.time.Instant timestamp;
  private final 
  TestSessionDescriptor session;

  private TestSessionEventValue() {
    this.timestamp = null;
    this.session = null;
  }

  private TestSessionEventValue(
      java.time.Instant instant, 
      TestSessionDescriptor session) {
    this.timestamp = Objects.requireNonNull(instant, "instant");
    this.session = Objects.requireNonNull(session, "session");
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public  java.time.Instant timestamp() {
    return timestamp;
  }

  /**
   * @return The value of the {@code session} attribute
   */
  @Override
  public  TestSessionDescriptor session() {
    return session;
  }

  /**
   * This instance is equal to all instances of {@code TestSessionEventValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestSessionEventValue
        && fieldsEqual(0, (TestSessionEventValue) another);
  }

  private boolean fieldsEqual(int ignored, TestSessionEventValue another) {
    return timestamp.equals(another.timestamp)
        && session.equals(another.session);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code session}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + timestamp.hashCode();
    h += (h << 5) + session.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestSessionEvent} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestSessionEvent{"
        + "instant=" + timestamp
        + ", session=" + session
        + "}";
  }

  /**
   * Construct a new immutable {@code TestSessionEvent} instance.
   * @param instant The value for the {@code instant} attribute
   * @param session The value for the {@code session} attribute
   * @return An immutable TestSessionEvent instance
   */
  public static SessionEvent create(java.time.Instant instant, TestSessionDescriptor session) {
    return new TestSessionEventValue(instant, session);
  }
}
