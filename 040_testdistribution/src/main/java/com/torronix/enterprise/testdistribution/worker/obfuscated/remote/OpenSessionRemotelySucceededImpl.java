package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "OpenSessionRemotelySucceeded", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class OpenSessionRemotelySucceededImpl implements OpenSessionRemotelySucceeded {
  private OpenSessionRemotelySucceededImpl() {}

  /**
   * This instance is equal to all instances of {@code OpenSessionRemotelySucceededImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof OpenSessionRemotelySucceededImpl
        && equalTo((OpenSessionRemotelySucceededImpl) another);
  }

  private boolean equalTo(OpenSessionRemotelySucceededImpl another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Prints the immutable value {@code OpenSessionRemotelySucceeded}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "OpenSessionRemotelySucceeded{"
        + "}";
  }

  private static final OpenSessionRemotelySucceededImpl INSTANCE = validate(new OpenSessionRemotelySucceededImpl());

  public static OpenSessionRemotelySucceeded of() {
    return INSTANCE;
  }

  private static OpenSessionRemotelySucceededImpl validate(OpenSessionRemotelySucceededImpl instance) {
    if (INSTANCE != null && INSTANCE.equalTo(instance)) {
      return INSTANCE;
    }
    return instance;
  }

  public static OpenSessionRemotelySucceeded copyOf(OpenSessionRemotelySucceeded instance) {
    if (instance instanceof OpenSessionRemotelySucceededImpl) {
      return (OpenSessionRemotelySucceededImpl) instance;
    }
    return OpenSessionRemotelySucceededImpl.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link OpenSessionRemotelySucceeded OpenSessionRemotelySucceeded}.
   * @return A new OpenSessionRemotelySucceeded builder
   */
  public static OpenSessionRemotelySucceededImpl.Builder builder() {
    return new OpenSessionRemotelySucceededImpl.Builder();
  }

  /**
   * Builds instances of {@code OpenSessionRemotelySucceeded OpenSessionRemotelySucceeded}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "OpenSessionRemotelySucceeded", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code OpenSessionRemotelySucceeded} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final OpenSessionRemotelySucceededImpl.Builder from(OpenSessionRemotelySucceeded instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Returns the singleton {@link OpenSessionRemotelySucceededImpl OpenSessionRemotelySucceeded}.
     * @return An immutable instance of OpenSessionRemotelySucceeded
     */
    public OpenSessionRemotelySucceeded build() {
      return OpenSessionRemotelySucceededImpl.of();
    }
  }
}
