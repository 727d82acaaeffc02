package com.torronix.enterprise.testdistribution.session.protocol;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link CloseSessionRemotelySucceeded}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCloseSessionRemotelySucceeded.builder()}.
 */
@Generated(from = "CloseSessionRemotelySucceeded", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableCloseSessionRemotelySucceeded
    implements CloseSessionRemotelySucceeded {

  private ImmutableCloseSessionRemotelySucceeded() {}

  /**
   * This instance is equal to all instances of {@code ImmutableCloseSessionRemotelySucceeded}.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCloseSessionRemotelySucceeded
        && equalTo((ImmutableCloseSessionRemotelySucceeded) another);
  }

  private boolean equalTo(ImmutableCloseSessionRemotelySucceeded another) {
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
   * Prints the immutable value {@code CloseSessionRemotelySucceeded}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CloseSessionRemotelySucceeded{"
        + "}";
  }

  private static final ImmutableCloseSessionRemotelySucceeded INSTANCE =
      validate(new ImmutableCloseSessionRemotelySucceeded());

  /**
   * Returns the singleton {@code CloseSessionRemotelySucceeded} instance.
   * @return An immutable CloseSessionRemotelySucceeded instance
   */
  public static CloseSessionRemotelySucceeded of() {
    return INSTANCE;
  }

  private static ImmutableCloseSessionRemotelySucceeded validate(ImmutableCloseSessionRemotelySucceeded instance) {
    if (INSTANCE != null && INSTANCE.equalTo(instance)) {
      return INSTANCE;
    }
    return instance;
  }

  public static CloseSessionRemotelySucceeded copyOf(CloseSessionRemotelySucceeded instance) {
    if (instance instanceof ImmutableCloseSessionRemotelySucceeded) {
      return (ImmutableCloseSessionRemotelySucceeded) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CloseSessionRemotelySucceeded CloseSessionRemotelySucceeded}.
   * <pre>
   * ImmutableCloseSessionRemotelySucceeded.builder()
   *    .build();
   * </pre>
   * @return A new ImmutableCloseSessionRemotelySucceeded builder
   */
  public static ImmutableCloseSessionRemotelySucceeded.Builder builder() {
    return new ImmutableCloseSessionRemotelySucceeded.Builder();
  }

  /**
   * Builds instances of type {@link CloseSessionRemotelySucceeded CloseSessionRemotelySucceeded}.
   * Invoke the {@link #build()} method to obtain the singleton instance.
   */
  @Generated(from = "CloseSessionRemotelySucceeded", generator = "Immutables")
  public static final class Builder {

    private Builder() {
    }

    /**
     * Checks the provided {@code CloseSessionRemotelySucceeded} instance; it has no attribute values to copy.
     * @param instance The instance to start from
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(CloseSessionRemotelySucceeded instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a {@link CloseSessionRemotelySucceeded CloseSessionRemotelySucceeded}.
     * @return An immutable instance of CloseSessionRemotelySucceeded
     */
    public CloseSessionRemotelySucceeded build() {
      return ImmutableCloseSessionRemotelySucceeded.of();
    }
  }
}
