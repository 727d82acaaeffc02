package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "CloseSessionCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class CloseSessionCommand implements Command {
  private CloseSessionCommand() {}

  /**
   * This instance is equal to all instances of {@code CloseSessionCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CloseSessionCommand
        && equalsByValue((CloseSessionCommand) another);
  }

  private boolean equalsByValue(CloseSessionCommand another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 1694282488;
  }

  /**
   * Prints the immutable value {@code CloseSessionCommand{}}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CloseSessionCommand{}";
  }

  /**
   * Returns the shared immutable {@code CloseSessionCommand} instance.
   * @return An immutable CloseSessionCommand instance
   */
  public static Command of() {
    return INSTANCE;
  }

  /**
   * Returns the shared instance if it exists and equals the given one, otherwise the given instance.
   * @param instance An instance to check
   * @return The shared or the input instance
   */
  private static CloseSessionCommand validate(CloseSessionCommand instance) {
    return INSTANCE != null && INSTANCE.equalsByValue(instance) ? INSTANCE : instance;
  }

  /**
   * The shared instance.
   */
  private static final CloseSessionCommand INSTANCE = validate(new CloseSessionCommand());

  /**
   * Creates an immutable copy of a {@link Command} value.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Command instance
   */
  public static Command copyOf(Command instance) {
    if (instance instanceof CloseSessionCommand) {
      return (CloseSessionCommand) instance;
    }
    return CloseSessionCommand.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CloseSessionCommand CloseSessionCommand}.
   * <pre>
   * CloseSessionCommand.builder()
   *    .build();
   * </pre>
   * @return A new CloseSessionCommand builder
   */
  public static CloseSessionCommand.Builder builder() {
    return new CloseSessionCommand.Builder();
  }

  /**
   * Builds instances of type {@link CloseSessionCommand CloseSessionCommand}.
   * Use {@link CloseSessionCommand#builder()} to get a builder.
   * Initialize attributes and then invoke the {@link #build()} method.
   */
  @Generated(from = "CloseSessionCommand", generator = "Immutables")
  public static final class Builder {

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Command} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Command instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link CloseSessionCommand CloseSessionCommand}.
     * @return An immutable instance of CloseSessionCommand
     */
    public Command build() {
      return CloseSessionCommand.of();
    }
  }
}
