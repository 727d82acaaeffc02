package com.torronix.enterprise.testdistribution.session.protocol;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link CloseSessionRemotelyCommand}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCloseSessionRemotelyCommand.builder()}.
 */
@Generated(from = "CloseSessionRemotelyCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableCloseSessionRemotelyCommand
    implements CloseSessionRemotelyCommand {

  private ImmutableCloseSessionRemotelyCommand() {}

  /**
   * This instance is equal to all instances of {@code ImmutableCloseSessionRemotelyCommand}.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCloseSessionRemotelyCommand
        && equalTo((ImmutableCloseSessionRemotelyCommand) another);
  }

  private boolean equalTo(ImmutableCloseSessionRemotelyCommand another) {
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
   * Prints the immutable value {@code CloseSessionRemotelyCommand}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CloseSessionRemotelyCommand{"
        + "}";
  }

  private static final ImmutableCloseSessionRemotelyCommand INSTANCE =
      validate(new ImmutableCloseSessionRemotelyCommand());

  /**
   * Returns the singleton {@code CloseSessionRemotelyCommand} instance.
   * @return An immutable CloseSessionRemotelyCommand instance
   */
  public static CloseSessionRemotelyCommand of() {
    return INSTANCE;
  }

  private static ImmutableCloseSessionRemotelyCommand validate(ImmutableCloseSessionRemotelyCommand instance) {
    if (INSTANCE != null && INSTANCE.equalTo(instance)) {
      return INSTANCE;
    }
    return instance;
  }

  public static CloseSessionRemotelyCommand copyOf(CloseSessionRemotelyCommand instance) {
    if (instance instanceof ImmutableCloseSessionRemotelyCommand) {
      return (ImmutableCloseSessionRemotelyCommand) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CloseSessionRemotelyCommand CloseSessionRemotelyCommand}.
   * <pre>
   * ImmutableCloseSessionRemotelyCommand.builder()
   *    .build();
   * </pre>
   * @return A new ImmutableCloseSessionRemotelyCommand builder
   */
  public static ImmutableCloseSessionRemotelyCommand.Builder builder() {
    return new ImmutableCloseSessionRemotelyCommand.Builder();
  }

  /**
   * Builds instances of type {@link CloseSessionRemotelyCommand CloseSessionRemotelyCommand}.
   * Invoke the {@link #build()} method to obtain the singleton instance.
   */
  @Generated(from = "CloseSessionRemotelyCommand", generator = "Immutables")
  public static final class Builder {

    private Builder() {
    }

    /**
     * Checks the provided {@code CloseSessionRemotelyCommand} instance; it has no attribute values to copy.
     * @param instance The instance to start from
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(CloseSessionRemotelyCommand instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a {@link CloseSessionRemotelyCommand CloseSessionRemotelyCommand}.
     * @return An immutable instance of CloseSessionRemotelyCommand
     */
    public CloseSessionRemotelyCommand build() {
      return ImmutableCloseSessionRemotelyCommand.of();
    }
  }
}
