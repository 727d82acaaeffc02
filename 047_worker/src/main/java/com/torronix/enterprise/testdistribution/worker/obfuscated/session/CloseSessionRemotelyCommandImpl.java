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
@Generated(from = "CloseSessionRemotelyCommand", generator = "Immutables")
@SuppressFBWarnings
final class CloseSessionRemotelyCommandImpl implements CloseSessionCommand {
  private CloseSessionRemotelyCommandImpl() {}

  /**
   * This instance is equal to all instances of {@code CloseSessionRemotelyCommandImpl}.
   * @return {@code true}
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CloseSessionRemotelyCommandImpl && equalTo((CloseSessionRemotelyCommandImpl) another);
  }

  private boolean equalTo(CloseSessionRemotelyCommandImpl another) {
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
   * Prints the immutable value {@code CloseSessionRemotelyCommand}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CloseSessionRemotelyCommand{}";
  }

  private static final CloseSessionRemotelyCommandImpl INSTANCE = validate(new CloseSessionRemotelyCommandImpl());

  /**
   * Returns a singleton instance of {@code CloseSessionRemotelyCommandImpl}.
   * @return An instance of the {@code CloseSessionRemotelyCommandImpl} type
   */
  public static CloseSessionCommand of() {
    return INSTANCE;
  }

  private static CloseSessionRemotelyCommandImpl validate(CloseSessionRemotelyCommandImpl instance) {
    return (INSTANCE != null && INSTANCE.equalTo(instance)) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link CloseSessionCommand} value.
   * If the instance is already a {@code CloseSessionRemotelyCommandImpl}, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CloseSessionRemotelyCommand instance
   */
  public static CloseSessionCommand copyOf(CloseSessionCommand instance) {
    if (instance instanceof CloseSessionRemotelyCommandImpl) {
      return (CloseSessionRemotelyCommandImpl) instance;
    }
    return CloseSessionRemotelyCommandImpl.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CloseSessionRemotelyCommandImpl CloseSessionRemotelyCommand}.
   * <pre>
   * CloseSessionRemotelyCommandImpl.builder()
   *    .build();
   * </pre>
   * @return A new CloseSessionRemotelyCommandImpl builder
   */
  public static CloseSessionRemotelyCommandImpl.Builder builder() {
    return new CloseSessionRemotelyCommandImpl.Builder();
  }

  /**
   * Builds instances of type {@link CloseSessionRemotelyCommandImpl CloseSessionRemotelyCommand}.
   * Invoke the {@link #build()} method to obtain the immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CloseSessionRemotelyCommand", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {

    private Builder() {
    }

    /**
     * Accepts a {@code CloseSessionRemotelyCommand} instance; the type has no attributes to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final CloseSessionRemotelyCommandImpl.Builder from(CloseSessionCommand instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Returns the {@link CloseSessionRemotelyCommandImpl CloseSessionRemotelyCommand} singleton.
     * @return An immutable instance of CloseSessionRemotelyCommand
     */
    public CloseSessionCommand build() {
      return CloseSessionRemotelyCommandImpl.of();
    }
  }
}
