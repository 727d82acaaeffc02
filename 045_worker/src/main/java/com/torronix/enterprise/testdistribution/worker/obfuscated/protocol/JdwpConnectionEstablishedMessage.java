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
@Generated(from = "JdwpConnectionEstablishedMessage", generator = "Immutables")
@SuppressFBWarnings
final class JdwpConnectionEstablishedMessage
    implements DebugConnectionAccepted {

  private JdwpConnectionEstablishedMessage() {}

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof JdwpConnectionEstablishedMessage
        && equalTo(0, (JdwpConnectionEstablishedMessage) another);
  }

  private boolean equalTo(int synthetic, JdwpConnectionEstablishedMessage another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 1344987729;
  }

  /**
   * Prints the immutable value {@code JdwpConnectionEstablishedMessage}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "JdwpConnectionEstablishedMessage{}";
  }

  private static final JdwpConnectionEstablishedMessage INSTANCE = validate(new JdwpConnectionEstablishedMessage());

  /**
   * Returns the singleton immutable instance of {@link DebugConnectionAccepted}.
   * @return An immutable instance of connection established message
   */
  public static DebugConnectionAccepted of() {
    return INSTANCE;
  }

  private static JdwpConnectionEstablishedMessage validate(JdwpConnectionEstablishedMessage instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link DebugConnectionAccepted} value.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DebugConnectionAccepted instance
   */
  public static DebugConnectionAccepted copyOf(DebugConnectionAccepted instance) {
    if (instance instanceof JdwpConnectionEstablishedMessage) {
      return (JdwpConnectionEstablishedMessage) instance;
    } else {
      return builder()
          .from(instance)
          .build();
    }
  }

  /**
   * Creates a builder for {@link JdwpConnectionEstablishedMessage JdwpConnectionEstablishedMessage}.
   * <pre>
   * JdwpConnectionEstablishedMessage.builder()
   *    .build();
   * </pre>
   * @return A new JdwpConnectionEstablishedMessage builder
   */
  public static JdwpConnectionEstablishedMessage.Builder builder() {
    return new JdwpConnectionEstablishedMessage.Builder();
  }

  /**
   * Builds instances of type {@link JdwpConnectionEstablishedMessage JdwpConnectionEstablishedMessage}.
   * Invoke the {@link #build()} method to obtain the immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "JdwpConnectionEstablishedMessage", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {

    private Builder() {
    }

    /**
     * Checks that the provided instance is not null; there are no attribute values to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final JdwpConnectionEstablishedMessage.Builder from(DebugConnectionAccepted instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Returns the singleton {@link JdwpConnectionEstablishedMessage JdwpConnectionEstablishedMessage}.
     * @return An immutable instance of JdwpConnectionEstablishedMessage
     */
    public DebugConnectionAccepted build() {
      return JdwpConnectionEstablishedMessage.of();
    }
  }
}
