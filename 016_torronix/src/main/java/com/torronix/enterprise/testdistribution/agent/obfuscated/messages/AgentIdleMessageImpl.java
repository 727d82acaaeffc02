package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
    from = "AgentIdleMessage", 
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class AgentIdleMessageImpl implements AgentIdleMessage {
  private AgentIdleMessageImpl() {
  }

  /**
   * This instance is equal to all instances of {@code AgentIdleMessageImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AgentIdleMessageImpl
        && equalTo(0, (AgentIdleMessageImpl) another);
  }

  private boolean equalTo(int synthetic, AgentIdleMessageImpl another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return -1569489534;
  }

  /**
   * Prints the immutable value {@code AgentIdleMessage}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AgentIdleMessage{}";
  }

  private static final AgentIdleMessageImpl INSTANCE = validate(new AgentIdleMessageImpl());

  /**
   * Returns a singleton instance value of {@code AgentIdleMessage}.
   * @return A immutable instance
   */
  public static AgentIdleMessage of() {
    return INSTANCE;
  }

  private static AgentIdleMessageImpl validate(AgentIdleMessageImpl instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance)
        ? INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link AgentIdleMessage} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AgentIdleMessage instance
   */
  public static AgentIdleMessage copyOf(AgentIdleMessage instance) {
    if (instance instanceof AgentIdleMessageImpl) {
      return (AgentIdleMessageImpl) instance;
    }
    return AgentIdleMessageImpl.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link AgentIdleMessage AgentIdleMessage}.
   * @return A new AgentIdleMessage builder
   */
  public static AgentIdleMessageImpl.Builder builder() {
    return new AgentIdleMessageImpl.Builder();
  }

  /**
   * Builds instances of type {@link AgentIdleMessage AgentIdleMessage}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "AgentIdleMessage", 
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder {
    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AgentIdleMessage} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(AgentIdleMessage instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link AgentIdleMessage AgentIdleMessage}.
     * @return An immutable instance of AgentIdleMessage
     */
    public AgentIdleMessage build() {
      return AgentIdleMessageImpl.of();
    }
  }
}
