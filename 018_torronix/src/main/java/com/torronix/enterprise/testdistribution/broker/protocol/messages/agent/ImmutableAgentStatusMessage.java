package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;

import org.immutables.value.Generated;

@Generated(from = "AgentStatusMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableAgentStatusMessage
implements AgentStatusMessage {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final Instant instant = null;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final String message = null;

  private ImmutableAgentStatusMessage() {}

  /**
   * This instance is equal to all instances of {@code ImmutableAgentStatusMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentStatusMessage
        && isEqualTo((ImmutableAgentStatusMessage) another);
  }

  private boolean isEqualTo(ImmutableAgentStatusMessage another) {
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
}
