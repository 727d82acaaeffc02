package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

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
final class CloseSessionRemotelySucceededImpl implements CloseSessionSuccess {
  private CloseSessionRemotelySucceededImpl() {}

  /**
   * This instance is equal to all instances of {@code CloseSessionRemotelySucceededImpl}.
   * @return {@code true}
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CloseSessionRemotelySucceededImpl && equalTo((CloseSessionRemotelySucceededImpl) another);
  }

  private boolean equalTo(CloseSessionRemotelySucceededImpl another) {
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
   * Prints the immutable value {@code CloseSessionRemotelySucceeded}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CloseSessionRemotelySucceeded{}";
  }

  private static final CloseSessionRemotelySucceededImpl INSTANCE = validate(new CloseSessionRemotelySucceededImpl());

  /**
   * Returns a singleton instance of {@code CloseSessionRemotelySucceededImpl}.
   * @return An instance of the {@code CloseSessionRemotelySucceededImpl} type
   */
  public static CloseSessionSuccess of() {
    return INSTANCE;
  }

  private static CloseSessionRemotelySucceededImpl validate(CloseSessionRemotelySucceededImpl instance) {
    return (INSTANCE != null && INSTANCE.equalTo(instance)) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link CloseSessionSuccess} value.
   * If the instance is already a {@code CloseSessionRemotelySucceededImpl}, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CloseSessionRemotelySucceeded instance
   */
  public static CloseSessionSuccess copyOf(CloseSessionSuccess instance) {
    if (instance instanceof CloseSessionRemotelySucceededImpl) {
      return (CloseSessionRemotelySucceededImpl) instance;
    }
    return CloseSessionRemotelySucceededImpl.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CloseSessionRemotelySucceededImpl CloseSessionRemotelySucceeded}.
   * <pre>
   * CloseSessionRemotelySucceededImpl.builder()
   *    .build();
   * </pre>
   * @return A new CloseSessionRemotelySucceededImpl builder
   */
  public static CloseSessionRemotelySucceededImpl.Builder builder() {
    return new CloseSessionRemotelySucceededImpl.Builder();
  }

  /**
   * Builds instances of type {@link CloseSessionRemotelySucceededImpl CloseSessionRemotelySucceeded}.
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
     * Accepts a {@code CloseSessionRemotelySucceeded} instance; the type has no attributes to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final CloseSessionRemotelySucceededImpl.Builder from(CloseSessionSuccess instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Returns the {@link CloseSessionRemotelySucceededImpl CloseSessionRemotelySucceeded} singleton.
     * @return An immutable instance of CloseSessionRemotelySucceeded
     */
    public CloseSessionSuccess build() {
      return CloseSessionRemotelySucceededImpl.of();
    }
  }
}
