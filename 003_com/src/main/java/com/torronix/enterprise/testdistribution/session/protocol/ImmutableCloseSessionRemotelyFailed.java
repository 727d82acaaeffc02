package com.torronix.enterprise.testdistribution.session.protocol;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link CloseSessionRemotelyFailed}.
 */
@Generated(from = "CloseSessionRemotelyFailed", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableCloseSessionRemotelyFailed
    implements CloseSessionRemotelyFailed {
  private final DiscoveryFailure failure;

  private ImmutableCloseSessionRemotelyFailed() {
    this.failure = null;
  }

  private ImmutableCloseSessionRemotelyFailed(DiscoveryFailure failure) {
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
   * This instance is equal to all instances of {@code ImmutableCloseSessionRemotelyFailed} that have
   * equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCloseSessionRemotelyFailed
        && equalTo((ImmutableCloseSessionRemotelyFailed) another);
  }

  private boolean equalTo(ImmutableCloseSessionRemotelyFailed another) {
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
   * Construct a new immutable {@code CloseSessionRemotelyFailed} instance.
   * @param failure The value for the {@code failure} attribute
   * @return An immutable CloseSessionRemotelyFailed instance
   */
  public static CloseSessionRemotelyFailed of(DiscoveryFailure failure) {
    return new ImmutableCloseSessionRemotelyFailed(failure);
  }

}
