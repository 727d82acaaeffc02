package com.torronix.enterprise.testdistribution.protocol.messages;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "OpenSessionRemotelyFailed", generator = "Immutables")
final class OpenSessionRemotelyFailed implements OpenSessionFailure {
  private final TestFailure2 failure;

  private OpenSessionRemotelyFailed() {
    this.failure = null;
  }

  private OpenSessionRemotelyFailed(TestFailure2 failure) {
    this.failure = Objects.requireNonNull(failure, "failure");
  }

  /**
   * @return The value of the {@code failure} attribute
   */
  @Override
  public TestFailure2 getFailure() {
    return failure;
  }

  /**
   * This instance is equal to all instances of {@code OpenSessionRemotelyFailed} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof OpenSessionRemotelyFailed
        && equalTo(0, (OpenSessionRemotelyFailed) another);
  }

  private boolean equalTo(int synthetic, OpenSessionRemotelyFailed another) {
    return failure.equals(another.failure);
  }

  /**
   * Computes a hash code from attributes: {@code failure}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + failure.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code OpenSessionRemotelyFailed} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "OpenSessionRemotelyFailed{"
        + "failure=" + failure
        + "}";
  }

  /**
   * Construct a new immutable {@code OpenSessionRemotelyFailed} instance.
   * @param failure The value for the {@code failure} attribute
   * @return An immutable OpenSessionRemotelyFailed instance
   */
  public static OpenSessionFailure of(TestFailure2 failure) {
    return new OpenSessionRemotelyFailed(failure);
  }
}
