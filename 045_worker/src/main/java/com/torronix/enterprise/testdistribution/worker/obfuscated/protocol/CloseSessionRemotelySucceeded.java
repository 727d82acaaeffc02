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
@Generated(from = "CloseSessionRemotelySucceeded", generator = "Immutables")
@SuppressFBWarnings
final class CloseSessionRemotelySucceeded
    implements CloseSessionRemotelyResult {

  private CloseSessionRemotelySucceeded() {}

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CloseSessionRemotelySucceeded
        && equalTo(0, (CloseSessionRemotelySucceeded) another);
  }

  private boolean equalTo(int synthetic, CloseSessionRemotelySucceeded another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 364797085;
  }

  /**
   * Prints the immutable value {@code CloseSessionRemotelySucceeded}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CloseSessionRemotelySucceeded{}";
  }

  private static final CloseSessionRemotelySucceeded INSTANCE = validate(new CloseSessionRemotelySucceeded());

  /**
   * Returns the singleton immutable instance of {@link CloseSessionRemotelyResult}.
   * @return An immutable instance of close session remotely succeeded result
   */
  public static CloseSessionRemotelyResult of() {
    return INSTANCE;
  }

  private static CloseSessionRemotelySucceeded validate(CloseSessionRemotelySucceeded instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link CloseSessionRemotelyResult} value.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CloseSessionRemotelyResult instance
   */
  public static CloseSessionRemotelyResult copyOf(CloseSessionRemotelyResult instance) {
    if (instance instanceof CloseSessionRemotelySucceeded) {
      return (CloseSessionRemotelySucceeded) instance;
    } else {
      return builder()
          .from(instance)
          .build();
    }
  }

  /**
   * Creates a builder for {@link CloseSessionRemotelySucceeded CloseSessionRemotelySucceeded}.
   * <pre>
   * CloseSessionRemotelySucceeded.builder()
   *    .build();
   * </pre>
   * @return A new CloseSessionRemotelySucceeded builder
   */
  public static CloseSessionRemotelySucceeded.Builder builder() {
    return new CloseSessionRemotelySucceeded.Builder();
  }

  /**
   * Builds instances of type {@link CloseSessionRemotelySucceeded CloseSessionRemotelySucceeded}.
   * Invoke the {@link #build()} method to obtain the immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CloseSessionRemotelySucceeded", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {

    private Builder() {
    }

    /**
     * Checks that the provided instance is not null; there are no attribute values to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final CloseSessionRemotelySucceeded.Builder from(CloseSessionRemotelyResult instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Returns the singleton {@link CloseSessionRemotelySucceeded CloseSessionRemotelySucceeded}.
     * @return An immutable instance of CloseSessionRemotelySucceeded
     */
    public CloseSessionRemotelyResult build() {
      return CloseSessionRemotelySucceeded.of();
    }
  }
}
