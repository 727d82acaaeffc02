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
@Generated(from = "JdwpConnectionClosedMessage", generator = "Immutables")
@SuppressFBWarnings
final class JdwpConnectionClosedMessage
    implements CloseJdwpMessage {

  private JdwpConnectionClosedMessage() {}

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof JdwpConnectionClosedMessage
        && equalTo(0, (JdwpConnectionClosedMessage) another);
  }

  private boolean equalTo(int synthetic, JdwpConnectionClosedMessage another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return -253490601;
  }

  /**
   * Prints the immutable value {@code JdwpConnectionClosedMessage}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "JdwpConnectionClosedMessage{}";
  }

  private static final JdwpConnectionClosedMessage INSTANCE = validate(new JdwpConnectionClosedMessage());

  /**
   * Returns the singleton immutable instance of {@link CloseJdwpMessage}.
   * @return An immutable instance of connection closed message
   */
  public static CloseJdwpMessage of() {
    return INSTANCE;
  }

  private static JdwpConnectionClosedMessage validate(JdwpConnectionClosedMessage instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link CloseJdwpMessage} value.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CloseJdwpMessage instance
   */
  public static CloseJdwpMessage copyOf(CloseJdwpMessage instance) {
    if (instance instanceof JdwpConnectionClosedMessage) {
      return (JdwpConnectionClosedMessage) instance;
    } else {
      return builder()
          .from(instance)
          .build();
    }
  }

  /**
   * Creates a builder for {@link JdwpConnectionClosedMessage JdwpConnectionClosedMessage}.
   * <pre>
   * JdwpConnectionClosedMessage.builder()
   *    .build();
   * </pre>
   * @return A new JdwpConnectionClosedMessage builder
   */
  public static JdwpConnectionClosedMessage.Builder builder() {
    return new JdwpConnectionClosedMessage.Builder();
  }

  /**
   * Builds instances of type {@link JdwpConnectionClosedMessage JdwpConnectionClosedMessage}.
   * Invoke the {@link #build()} method to obtain the immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "JdwpConnectionClosedMessage", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {

    private Builder() {
    }

    /**
     * Checks that the provided instance is not null; there are no attribute values to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final JdwpConnectionClosedMessage.Builder from(CloseJdwpMessage instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Returns the singleton {@link JdwpConnectionClosedMessage JdwpConnectionClosedMessage}.
     * @return An immutable instance of JdwpConnectionClosedMessage
     */
    public CloseJdwpMessage build() {
      return JdwpConnectionClosedMessage.of();
    }
  }
}
