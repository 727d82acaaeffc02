package com.torronix.enterprise.testdistribution.protocol.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "CloseSessionRemotelyCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableCloseSessionRemotelyCommand implements CloseSessionRemotelyCommand {

  private ImmutableCloseSessionRemotelyCommand() {}

  /**
   * This instance is equal to all instances of {@code ImmutableCloseSessionRemotelyCommand}.
   * @return {@code true}
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCloseSessionRemotelyCommand
        && equalTo(0, (ImmutableCloseSessionRemotelyCommand) another);
  }

  private boolean equalTo(int synthetic, ImmutableCloseSessionRemotelyCommand another) {
    return true;
  }

  /**
   * Returns 1651465415.
   * @return always same hash code
   */
  @Override
  public int hashCode() {
    return 1651465415;
  }

  /**
   * Prints the immutable value {@code CloseSessionRemotelyCommand}.
   * @return "CloseSessionRemotelyCommand{}"
   */
  @Override
  public String toString() {
    return "CloseSessionRemotelyCommand{}";
  }

  private static final ImmutableCloseSessionRemotelyCommand INSTANCE =
      validate(new ImmutableCloseSessionRemotelyCommand());

  /**
   * Returns a constant without any attributes.
   * @return An immutable instance without attributes
   */
  public static CloseSessionRemotelyCommand of() {
    return INSTANCE;
  }

  private static ImmutableCloseSessionRemotelyCommand validate(ImmutableCloseSessionRemotelyCommand instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance)? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link CloseSessionRemotelyCommand} value.
   * Returns either the given immutable instance or the constant.
   * @param instance The instance to copy
   * @return A copied immutable CloseSessionRemotelyCommand instance
   */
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
   * @return A new CloseSessionRemotelyCommand builder
   */
  public static CloseSessionRemotelyCommandBuilder builder() {
    return new CloseSessionRemotelyCommandBuilder();
  }

  /**
   * Builds instances of type {@link CloseSessionRemotelyCommand CloseSessionRemotelyCommand}.
   */
  @Generated(from = "CloseSessionRemotelyCommand", generator = "Immutables")
  public static final class CloseSessionRemotelyCommandBuilder {

    private CloseSessionRemotelyCommandBuilder() {}
    /**
     * Checks that the provided {@code CloseSessionRemotelyCommand} instance is not null; there are no attributes to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final CloseSessionRemotelyCommandBuilder from(CloseSessionRemotelyCommand instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link CloseSessionRemotelyCommand CloseSessionRemotelyCommand}.
     * @return An immutable instance of CloseSessionRemotelyCommand
     */
    public CloseSessionRemotelyCommand build() {
      return ImmutableCloseSessionRemotelyCommand.of();
    }
  }
}
