package com.torronix.enterprise.testdistribution.session.protocol;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link FailureResult}.
 */
@Generated(from = "OpenSessionRemotelyFailed", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableOpenSessionRemotelyFailed
    implements FailureResult {
  private final DiscoveryFailure failure;

  private ImmutableOpenSessionRemotelyFailed() {
    this.failure = null;
  }

  private ImmutableOpenSessionRemotelyFailed(DiscoveryFailure failure) {
    this.failure = Objects.requireNonNull(failure, "failure");
  }

  /**
   * @return The value of the {@code failure} attribute
   */
  @Override
  public DiscoveryFailure getFailure() {
    return failure;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableOpenSessionRemotelyFailed} that have
   * equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableOpenSessionRemotelyFailed
        && equalTo((ImmutableOpenSessionRemotelyFailed) another);
  }

  private boolean equalTo(ImmutableOpenSessionRemotelyFailed another) {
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
   * Construct a new immutable {@code FailureResult} instance.
   * @param failure The value for the {@code failure} attribute
   * @return An immutable FailureResult instance
   */
  public static FailureResult of(DiscoveryFailure failure) {
    return new ImmutableOpenSessionRemotelyFailed(failure);
  }

}
