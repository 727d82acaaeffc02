package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@Generated(from = "CloseSessionRemotelyFailed", generator = "Immutables")
@SuppressFBWarnings
final class CloseSessionRemotelyFailedImpl implements CloseSessionFailure {
  private final TestFailure failure;

  private CloseSessionRemotelyFailedImpl() {
    this.failure = null;
  }

  private CloseSessionRemotelyFailedImpl(TestFailure failure) {
    this.failure = Objects.requireNonNull(failure, "failure");
  }

  /**
   * @return The value of the {@code failure} attribute
   */
  @Override
  public TestFailure getFailure() {
    return failure;
  }

  /**
   * This instance is equal to all instances of {@code CloseSessionRemotelyFailedImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CloseSessionRemotelyFailedImpl
        && equalTo((CloseSessionRemotelyFailedImpl) another);
  }

  private boolean equalTo(CloseSessionRemotelyFailedImpl another) {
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
   * Constructs a new immutable {@link CloseSessionFailure} instance.
   * @param failure The value for the {@code failure} attribute
   * @return A new CloseSessionRemotelyFailed instance
   */
  public static CloseSessionFailure of(TestFailure failure) {
    return new CloseSessionRemotelyFailedImpl(failure);
  }
}
