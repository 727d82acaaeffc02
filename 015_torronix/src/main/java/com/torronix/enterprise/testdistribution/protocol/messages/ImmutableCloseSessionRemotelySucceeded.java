package com.torronix.enterprise.testdistribution.protocol.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "CloseSessionRemotelySucceeded", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableCloseSessionRemotelySucceeded implements CloseSessionRemotelySucceeded {

  private ImmutableCloseSessionRemotelySucceeded() {}

  /**
   * This instance is equal to all instances of {@code ImmutableCloseSessionRemotelySucceeded}.
   * @return {@code true}
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCloseSessionRemotelySucceeded
        && equalTo(0, (ImmutableCloseSessionRemotelySucceeded) another);
  }

  private boolean equalTo(int synthetic, ImmutableCloseSessionRemotelySucceeded another) {
    return true;
  }

  /**
   * Returns 364797085.
   * @return always same hash code
   */
  @Override
  public int hashCode() {
    return 364797085;
  }

  /**
   * Prints the immutable value {@code CloseSessionRemotelySucceeded}.
   * @return "CloseSessionRemotelySucceeded{}"
   */
  @Override
  public String toString() {
    return "CloseSessionRemotelySucceeded{}";
  }

  private static final ImmutableCloseSessionRemotelySucceeded INSTANCE =
      validate(new ImmutableCloseSessionRemotelySucceeded());

  /**
   * Returns a constant without any attributes.
   * @return An immutable instance without attributes
   */
  public static CloseSessionRemotelySucceeded of() {
    return INSTANCE;
  }

  private static ImmutableCloseSessionRemotelySucceeded validate(ImmutableCloseSessionRemotelySucceeded instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance)? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link CloseSessionRemotelySucceeded} value.
   * Returns either the given immutable instance or the constant.
   * @param instance The instance to copy
   * @return A copied immutable CloseSessionRemotelySucceeded instance
   */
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
   * @return A new CloseSessionRemotelySucceeded builder
   */
  public static CloseSessionRemotelySucceededBuilder builder() {
    return new CloseSessionRemotelySucceededBuilder();
  }

  /**
   * Builds instances of type {@link CloseSessionRemotelySucceeded CloseSessionRemotelySucceeded}.
   */
  @Generated(from = "CloseSessionRemotelySucceeded", generator = "Immutables")
  public static final class CloseSessionRemotelySucceededBuilder {

    private CloseSessionRemotelySucceededBuilder() {}
    /**
     * Checks that the provided {@code CloseSessionRemotelySucceeded} instance is not null; there are no attributes to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final CloseSessionRemotelySucceededBuilder from(CloseSessionRemotelySucceeded instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link CloseSessionRemotelySucceeded CloseSessionRemotelySucceeded}.
     * @return An immutable instance of CloseSessionRemotelySucceeded
     */
    public CloseSessionRemotelySucceeded build() {
      return ImmutableCloseSessionRemotelySucceeded.of();
    }
  }
}
