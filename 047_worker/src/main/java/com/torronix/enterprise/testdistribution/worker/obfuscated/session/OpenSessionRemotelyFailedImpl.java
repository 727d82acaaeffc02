package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Failure;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@Generated(from = "OpenSessionRemotelyFailed", generator = "Immutables")
@SuppressFBWarnings
final class OpenSessionRemotelyFailedImpl implements OpenSessionFailure {
  private final Failure failure;

  private OpenSessionRemotelyFailedImpl() {
    this.failure = null;
  }

  private OpenSessionRemotelyFailedImpl(Failure failure) {
    this.failure = Objects.requireNonNull(failure, "failure");
  }

  /**
   * @return The value of the {@code failure} attribute
   */
  @Override
  public Failure getFailure() {
    return failure;
  }

  /**
   * This instance is equal to all instances of {@code OpenSessionRemotelyFailedImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof OpenSessionRemotelyFailedImpl
        && equalTo((OpenSessionRemotelyFailedImpl) another);
  }

  private boolean equalTo(OpenSessionRemotelyFailedImpl another) {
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
   * Constructs a new immutable {@link OpenSessionFailure} instance.
   * @param failure The value for the {@code failure} attribute
   * @return A new OpenSessionRemotelyFailed instance
   */
  public static OpenSessionFailure of(Failure failure) {
    return new OpenSessionRemotelyFailedImpl(failure);
  }
}
