package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Contains some status updates from the agent.
 */
@ParametersAreNonnullByDefault
@Generated(
    from = "AgentStatusMessage", 
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class AgentStatusMessageImpl implements AgentStatusMessage {
  @TaggedFieldSerializer.Tag(1)
  private final Instant instant;
  @TaggedFieldSerializer.Tag(2)
  private final String message;

  private AgentStatusMessageImpl() {
    this.instant = null;
    this.message = null;
  }

  private AgentStatusMessageImpl(Instant instant, String message) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.message = Objects.requireNonNull(message, "message");
  }

  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public String getMessage() {
    return message;
  }

  /**
   * This instance is equal to all instances of {@code AgentStatusMessageImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AgentStatusMessageImpl
        && equalTo(0, (AgentStatusMessageImpl) another);
  }

  private boolean equalTo(int synthetic, AgentStatusMessageImpl another) {
    return instant.equals(another.instant)
        && message.equals(another.message);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code message}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + message.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AgentStatusMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AgentStatusMessage{"
        + "instant=" + instant
        + ", message=" + message
        + "}";
  }

  /**
   * Construct a new immutable {@code AgentStatusMessage} instance.
   * @param instant The value for the {@code instant} attribute
   * @param message The value for the {@code message} attribute
   * @return An immutable AgentStatusMessage instance
   */
  public static AgentStatusMessage of(Instant instant, String message) {
    return new AgentStatusMessageImpl(instant, message);
  }
}
