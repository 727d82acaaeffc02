package com.torronix.enterprise.testdistribution.obfuscated.descriptors;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestSessionDescriptor}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTestSessionDescriptor.of()}.
 */
@Generated(from = "TestSessionDescriptor", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@Immutable
final class ImmutableTestSessionDescriptor
    implements TestSessionDescriptor {
  private final SessionId sessionId;
  private final TestExecutorDescriptor testExecutorDescriptor;

  private ImmutableTestSessionDescriptor() {
    this.sessionId = null;
    this.testExecutorDescriptor = null;
  }

  private ImmutableTestSessionDescriptor(SessionId sessionId, TestExecutorDescriptor testExecutorDescriptor) {
    this.sessionId = Objects.requireNonNull(sessionId, "sessionId");
    this.testExecutorDescriptor = Objects.requireNonNull(testExecutorDescriptor, "testExecutorDescriptor");
  }

  /**
   * @return The value of the {@code sessionId} attribute
   */
  @Override
  public SessionId getSessionId() {
    return sessionId;
  }

  /**
   * @return The value of the {@code testExecutorDescriptor} attribute
   */
  @Override
  public TestExecutorDescriptor getTestExecutorDescriptor() {
    return testExecutorDescriptor;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestSessionDescriptor} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestSessionDescriptor
        && equalTo(0, (ImmutableTestSessionDescriptor) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestSessionDescriptor another) {
    return sessionId.equals(another.sessionId)
        && testExecutorDescriptor.equals(another.testExecutorDescriptor);
  }

  /**
   * Computes a hash code from attributes: {@code sessionId}, {@code testExecutorDescriptor}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sessionId.hashCode();
    h += (h << 5) + testExecutorDescriptor.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestSessionDescriptor} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestSessionDescriptor{"
        + "sessionId=" + sessionId
        + ", testExecutorDescriptor=" + testExecutorDescriptor
        + "}";
  }

  /**
   * Construct a new immutable {@code TestSessionDescriptor} instance.
   * @param sessionId The value for the {@code sessionId} attribute
   * @param testExecutorDescriptor The value for the {@code testExecutorDescriptor} attribute
   * @return An immutable TestSessionDescriptor instance
   */
  public static TestSessionDescriptor of(SessionId sessionId, TestExecutorDescriptor testExecutorDescriptor) {
    return new ImmutableTestSessionDescriptor(sessionId, testExecutorDescriptor);
  }
}
