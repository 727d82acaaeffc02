package com.torronix.enterprise.testdistribution.protocol.messages;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "CloseSessionRemotelyFailed", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableCloseSessionRemotelyFailed implements CloseSessionRemotelyFailed {
  private final TestFailure2 failure;

  private ImmutableCloseSessionRemotelyFailed() {
    this.failure = null;
  }

  private ImmutableCloseSessionRemotelyFailed(TestFailure2 failure) {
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
   * This instance is equal to all instances of {@code ImmutableCloseSessionRemotelyFailed} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCloseSessionRemotelyFailed
        && equalTo(0, (ImmutableCloseSessionRemotelyFailed) another);
  }

  private boolean equalTo(int synthetic, ImmutableCloseSessionRemotelyFailed another) {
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
   * Prints the immutable value {@code CloseSessionRemotelyFailed} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CloseSessionRemotelyFailed{"
        + "failure=" + failure
        + "}";
  }

  /**
   * Creates an immutable {@link CloseSessionRemotelyFailed} from the given failure.
   * @return A new immutable CloseSessionRemotelyFailed instance
   */
  public static CloseSessionRemotelyFailed of(TestFailure2 failure) {
    return new ImmutableCloseSessionRemotelyFailed(failure);
  }

}
