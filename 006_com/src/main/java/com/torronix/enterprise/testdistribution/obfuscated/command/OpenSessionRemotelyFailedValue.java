package com.torronix.enterprise.testdistribution.obfuscated.command;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "OpenSessionRemotelyFailed", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class OpenSessionRemotelyFailedValue implements OpenSessionRemotelyFailed {
  private final ThrowablePlaceholder failure;

  private OpenSessionRemotelyFailedValue() {
    this.failure = null;
  }

  private OpenSessionRemotelyFailedValue(ThrowablePlaceholder failure) {
    this.failure = Objects.requireNonNull(failure, "failure");
  }

  /**
   * @return The value of the {@code failure} attribute
   */
  @Override
  public ThrowablePlaceholder getFailure() {
    return failure;
  }

  /**
   * This instance is equal to all instances of {@code OpenSessionRemotelyFailedValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof OpenSessionRemotelyFailedValue
        && equalTo(0, (OpenSessionRemotelyFailedValue) another);
  }

  private boolean equalTo(int synthetic, OpenSessionRemotelyFailedValue another) {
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
  public static OpenSessionRemotelyFailed of(ThrowablePlaceholder failure) {
    return new OpenSessionRemotelyFailedValue(failure);
  }
}
