package com.torronix.enterprise.testdistribution.obfuscated.command;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "OpenSessionRemotelySucceeded", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class OpenSessionRemotelySucceededValue implements OpenSessionRemotelySucceeded {
  private OpenSessionRemotelySucceededValue() {}

  /**
   * This instance is equal to all instances of {@code OpenSessionRemotelySucceededValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof OpenSessionRemotelySucceededValue
        && equalTo(0, (OpenSessionRemotelySucceededValue) another);
  }

  private boolean equalTo(int synthetic, OpenSessionRemotelySucceededValue another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 929640211;
  }

  /**
   * Prints the immutable value {@code OpenSessionRemotelySucceeded}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "OpenSessionRemotelySucceeded{}";
  }

  /**
   * Returns a singleton instance of the immutable value type.
   * @return An immutable OpenSessionRemotelySucceeded instance
   */
  public static OpenSessionRemotelySucceeded of() {
    return INSTANCE;
  }

  private static final OpenSessionRemotelySucceededValue INSTANCE = validate(new OpenSessionRemotelySucceededValue());

  private static OpenSessionRemotelySucceededValue validate(OpenSessionRemotelySucceededValue instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link OpenSessionRemotelySucceeded} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable OpenSessionRemotelySucceeded instance
   */
  public static OpenSessionRemotelySucceeded copyOf(OpenSessionRemotelySucceeded instance) {
    if (instance instanceof OpenSessionRemotelySucceededValue) {
      return (OpenSessionRemotelySucceededValue) instance;
    }
    return OpenSessionRemotelySucceededValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link OpenSessionRemotelySucceededValue OpenSessionRemotelySucceededValue}.
   * <pre>
   * OpenSessionRemotelySucceededValue.builder()
   *    .build();
   * </pre>
   * @return A new OpenSessionRemotelySucceededValue builder
   */
  public static OpenSessionRemotelySucceededValue.Builder builder() {
    return new OpenSessionRemotelySucceededValue.Builder();
  }

  /**
   * Builds instances of type {@link OpenSessionRemotelySucceededValue OpenSessionRemotelySucceededValue}.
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
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.testdistribution.obfuscated.command.OpenSessionRemotelySucceeded} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(OpenSessionRemotelySucceeded instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link OpenSessionRemotelySucceededValue OpenSessionRemotelySucceededValue}.
     * @return An immutable instance of OpenSessionRemotelySucceeded
     */
    public OpenSessionRemotelySucceeded build() {
      return OpenSessionRemotelySucceededValue.of();
    }
  }
}
