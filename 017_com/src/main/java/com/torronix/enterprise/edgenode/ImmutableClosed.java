package com.torronix.enterprise.edgenode;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@CheckReturnValue @Generated(from = "LoggedMessage.Closed", generator = "Immutables")
@ParametersAreNonnullByDefault @Immutable @SuppressFBWarnings
final class ImmutableClosed implements LoggedMessage.Closed {

  private ImmutableClosed() {
  }

  /**
   * This instance is equal to all instances of {@code ImmutableClosed}.
   * @return {@code true}
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableClosed
        && isEqualTo((ImmutableClosed) another);
  }

  private boolean isEqualTo(ImmutableClosed another) {
    return true;
  }

  /**
   * Returns a constant hash code.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return -1739093635;
  }

  /**
   * Prints the immutable value {@code Closed{}}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Closed{}";
  }

  private static final ImmutableClosed INSTANCE = intern(new ImmutableClosed());

  /**
   * Returns same instance for any invocation.
   * Same as result of:
   * <pre>
   * ImmutableClosed.builder()
   *    .build()
   * </pre>
   * @return The singleton instance.
   */
  public static LoggedMessage.Closed instance() {
    return INSTANCE;
  }

  private static ImmutableClosed intern(ImmutableClosed instance) {
    return INSTANCE != null && INSTANCE.isEqualTo(instance)
        ? INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link LoggedMessage.Closed} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Closed instance
   */
  public static LoggedMessage.Closed copyOf(LoggedMessage.Closed instance) {
    if (instance instanceof ImmutableClosed) {
      return (ImmutableClosed) instance;
    }
    return ImmutableClosed.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableClosed ImmutableClosed}.
   * <pre>
   * ImmutableClosed.builder()
   *    .build();
   * </pre>
   * @return A new ImmutableClosed builder
   */
  public static ImmutableClosed.ClosedBuilder builder() {
    return new ImmutableClosed.ClosedBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableClosed ImmutableClosed}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LoggedMessage.Closed", generator = "Immutables")
  public static final class ClosedBuilder {

    ClosedBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LoggedMessage.Closed} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableClosed.ClosedBuilder from(LoggedMessage.Closed instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link ImmutableClosed ImmutableClosed}.
     * @return An immutable instance of Closed
     */
    public LoggedMessage.Closed build() {
      return ImmutableClosed.instance();
    }
  }
}
