package com.torronix.enterprise.testdistribution.protocol.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Represents an established JDWP connection.
 */
@Generated(from = "JdwpConnectionEstablishedMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableJdwpConnectionEstablishedMessage implements JdwpConnectionEstablishedMessage {

  private ImmutableJdwpConnectionEstablishedMessage() {}

  /**
   * This instance is equal to all instances of {@code ImmutableJdwpConnectionEstablishedMessage}.
   * @return {@code true}
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJdwpConnectionEstablishedMessage
        && equalTo(0, (ImmutableJdwpConnectionEstablishedMessage) another);
  }

  private boolean equalTo(int synthetic, ImmutableJdwpConnectionEstablishedMessage another) {
    return true;
  }

  /**
   * Returns 1344987729.
   * @return always same hash code
   */
  @Override
  public int hashCode() {
    return 1344987729;
  }

  /**
   * Prints the immutable value {@code JdwpConnectionEstablishedMessage}.
   * @return "JdwpConnectionEstablishedMessage{}"
   */
  @Override
  public String toString() {
    return "JdwpConnectionEstablishedMessage{}";
  }

  private static final ImmutableJdwpConnectionEstablishedMessage INSTANCE =
      validate(new ImmutableJdwpConnectionEstablishedMessage());

  /**
   * Returns a constant without any attributes.
   * @return An immutable instance without attributes
   */
  public static JdwpConnectionEstablishedMessage of() {
    return INSTANCE;
  }

  private static ImmutableJdwpConnectionEstablishedMessage validate(ImmutableJdwpConnectionEstablishedMessage instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance)? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link JdwpConnectionEstablishedMessage} value.
   * Returns either the given immutable instance or the constant.
   * @param instance The instance to copy
   * @return A copied immutable JdwpConnectionEstablishedMessage instance
   */
  public static JdwpConnectionEstablishedMessage copyOf(JdwpConnectionEstablishedMessage instance) {
    if (instance instanceof ImmutableJdwpConnectionEstablishedMessage) {
      return (ImmutableJdwpConnectionEstablishedMessage) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link JdwpConnectionEstablishedMessage JdwpConnectionEstablishedMessage}.
   * @return A new JdwpConnectionEstablishedMessage builder
   */
  public static JdwpConnectionEstablishedMessageBuilder builder() {
    return new JdwpConnectionEstablishedMessageBuilder();
  }

  /**
   * Builds instances of type {@link JdwpConnectionEstablishedMessage JdwpConnectionEstablishedMessage}.
   */
  @Generated(from = "JdwpConnectionEstablishedMessage", generator = "Immutables")
  public static final class JdwpConnectionEstablishedMessageBuilder {

    private JdwpConnectionEstablishedMessageBuilder() {}
    /**
     * Checks that the provided {@code JdwpConnectionEstablishedMessage} instance is not null; there are no attributes to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final JdwpConnectionEstablishedMessageBuilder from(JdwpConnectionEstablishedMessage instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link JdwpConnectionEstablishedMessage JdwpConnectionEstablishedMessage}.
     * @return An immutable instance of JdwpConnectionEstablishedMessage
     */
    public JdwpConnectionEstablishedMessage build() {
      return ImmutableJdwpConnectionEstablishedMessage.of();
    }
  }
}
