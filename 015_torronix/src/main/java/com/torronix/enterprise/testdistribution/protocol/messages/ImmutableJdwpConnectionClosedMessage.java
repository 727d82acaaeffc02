package com.torronix.enterprise.testdistribution.protocol.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Represents a closed JDWP connection.
 */
@Generated(from = "JdwpConnectionClosedMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableJdwpConnectionClosedMessage implements JdwpConnectionClosedMessage {

  private ImmutableJdwpConnectionClosedMessage() {}

  /**
   * This instance is equal to all instances of {@code ImmutableJdwpConnectionClosedMessage}.
   * @return {@code true}
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJdwpConnectionClosedMessage
        && equalTo(0, (ImmutableJdwpConnectionClosedMessage) another);
  }

  private boolean equalTo(int synthetic, ImmutableJdwpConnectionClosedMessage another) {
    return true;
  }

  /**
   * Returns -253490601.
   * @return always same hash code
   */
  @Override
  public int hashCode() {
    return -253490601;
  }

  /**
   * Prints the immutable value {@code JdwpConnectionClosedMessage}.
   * @return "JdwpConnectionClosedMessage{}"
   */
  @Override
  public String toString() {
    return "JdwpConnectionClosedMessage{}";
  }

  private static final ImmutableJdwpConnectionClosedMessage INSTANCE =
      validate(new ImmutableJdwpConnectionClosedMessage());

  /**
   * Returns a constant without any attributes.
   * @return An immutable instance without attributes
   */
  public static JdwpConnectionClosedMessage of() {
    return INSTANCE;
  }

  private static ImmutableJdwpConnectionClosedMessage validate(ImmutableJdwpConnectionClosedMessage instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance)? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link JdwpConnectionClosedMessage} value.
   * Returns either the given immutable instance or the constant.
   * @param instance The instance to copy
   * @return A copied immutable JdwpConnectionClosedMessage instance
   */
  public static JdwpConnectionClosedMessage copyOf(JdwpConnectionClosedMessage instance) {
    if (instance instanceof ImmutableJdwpConnectionClosedMessage) {
      return (ImmutableJdwpConnectionClosedMessage) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link JdwpConnectionClosedMessage JdwpConnectionClosedMessage}.
   * @return A new JdwpConnectionClosedMessage builder
   */
  public static JdwpConnectionClosedMessageBuilder builder() {
    return new JdwpConnectionClosedMessageBuilder();
  }

  /**
   * Builds instances of type {@link JdwpConnectionClosedMessage JdwpConnectionClosedMessage}.
   */
  @Generated(from = "JdwpConnectionClosedMessage", generator = "Immutables")
  public static final class JdwpConnectionClosedMessageBuilder {

    private JdwpConnectionClosedMessageBuilder() {}
    /**
     * Checks that the provided {@code JdwpConnectionClosedMessage} instance is not null; there are no attributes to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final JdwpConnectionClosedMessageBuilder from(JdwpConnectionClosedMessage instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link JdwpConnectionClosedMessage JdwpConnectionClosedMessage}.
     * @return An immutable instance of JdwpConnectionClosedMessage
     */
    public JdwpConnectionClosedMessage build() {
      return ImmutableJdwpConnectionClosedMessage.of();
    }
  }
}
