package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@Generated(from = "OpenSessionRemotelySucceeded", generator = "Immutables")
@SuppressFBWarnings
final class OpenSessionRemotelySucceeded
    implements OpenSessionRemotelySucceededResult {

  private OpenSessionRemotelySucceeded() {}

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof OpenSessionRemotelySucceeded
        && equalTo(0, (OpenSessionRemotelySucceeded) another);
  }

  private boolean equalTo(int synthetic, OpenSessionRemotelySucceeded another) {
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

  private static final OpenSessionRemotelySucceeded INSTANCE = validate(new OpenSessionRemotelySucceeded());

  /**
   * Returns the singleton immutable instance of {@link OpenSessionRemotelySucceededResult}.
   * @return An immutable instance of open session remotely succeeded result
   */
  public static OpenSessionRemotelySucceededResult of() {
    return INSTANCE;
  }

  private static OpenSessionRemotelySucceeded validate(OpenSessionRemotelySucceeded instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link OpenSessionRemotelySucceededResult} value.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable OpenSessionRemotelySucceededResult instance
   */
  public static OpenSessionRemotelySucceededResult copyOf(OpenSessionRemotelySucceededResult instance) {
    if (instance instanceof OpenSessionRemotelySucceeded) {
      return (OpenSessionRemotelySucceeded) instance;
    } else {
      return builder()
          .from(instance)
          .build();
    }
  }

  /**
   * Creates a builder for {@link OpenSessionRemotelySucceeded OpenSessionRemotelySucceeded}.
   * <pre>
   * OpenSessionRemotelySucceeded.builder()
   *    .build();
   * </pre>
   * @return A new OpenSessionRemotelySucceeded builder
   */
  public static OpenSessionRemotelySucceeded.Builder builder() {
    return new OpenSessionRemotelySucceeded.Builder();
  }

  /**
   * Builds instances of type {@link OpenSessionRemotelySucceeded OpenSessionRemotelySucceeded}.
   * Invoke the {@link #build()} method to obtain the immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "OpenSessionRemotelySucceeded", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {

    private Builder() {
    }

    /**
     * Checks that the provided instance is not null; there are no attribute values to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final OpenSessionRemotelySucceeded.Builder from(OpenSessionRemotelySucceededResult instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Returns the singleton {@link OpenSessionRemotelySucceeded OpenSessionRemotelySucceeded}.
     * @return An immutable instance of OpenSessionRemotelySucceeded
     */
    public OpenSessionRemotelySucceededResult build() {
      return OpenSessionRemotelySucceeded.of();
    }
  }
}
