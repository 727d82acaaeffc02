package com.torronix.enterprise.testdistribution.session.protocol;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link EmptyResult}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableOpenSessionRemotelySucceeded.builder()}.
 */
@Generated(from = "OpenSessionRemotelySucceeded", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableOpenSessionRemotelySucceeded
    implements EmptyResult {

  private ImmutableOpenSessionRemotelySucceeded() {}

  /**
   * This instance is equal to all instances of {@code ImmutableOpenSessionRemotelySucceeded}.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableOpenSessionRemotelySucceeded
        && equalTo((ImmutableOpenSessionRemotelySucceeded) another);
  }

  private boolean equalTo(ImmutableOpenSessionRemotelySucceeded another) {
    return true;
  }

  /**
   * Returns a constant hash code, as the value has no attributes.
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

  private static final ImmutableOpenSessionRemotelySucceeded INSTANCE =
      validate(new ImmutableOpenSessionRemotelySucceeded());

  /**
   * Returns the singleton {@code EmptyResult} instance.
   * @return An immutable EmptyResult instance
   */
  public static EmptyResult of() {
    return INSTANCE;
  }

  private static ImmutableOpenSessionRemotelySucceeded validate(ImmutableOpenSessionRemotelySucceeded instance) {
    if (INSTANCE != null && INSTANCE.equalTo(instance)) {
      return INSTANCE;
    }
    return instance;
  }

  public static EmptyResult copyOf(EmptyResult instance) {
    if (instance instanceof ImmutableOpenSessionRemotelySucceeded) {
      return (ImmutableOpenSessionRemotelySucceeded) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link EmptyResult EmptyResult}.
   * <pre>
   * ImmutableOpenSessionRemotelySucceeded.builder()
   *    .build();
   * </pre>
   * @return A new ImmutableOpenSessionRemotelySucceeded builder
   */
  public static ImmutableOpenSessionRemotelySucceeded.Builder builder() {
    return new ImmutableOpenSessionRemotelySucceeded.Builder();
  }

  /**
   * Builds instances of type {@link EmptyResult EmptyResult}.
   * Invoke the {@link #build()} method to obtain the singleton instance.
   */
  @Generated(from = "OpenSessionRemotelySucceeded", generator = "Immutables")
  public static final class Builder {

    private Builder() {
    }

    /**
     * Checks the provided {@code EmptyResult} instance; it has no attribute values to copy.
     * @param instance The instance to start from
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(EmptyResult instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds an {@link EmptyResult EmptyResult}.
     * @return An immutable instance of EmptyResult
     */
    public EmptyResult build() {
      return ImmutableOpenSessionRemotelySucceeded.of();
    }
  }
}
