package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "AgentDisconnectedMessage", generator = "Immutables")
@Immutable
final class ImmutableAgentDisconnectedMessage implements AgentDisconnectedMessage {

  @TaggedFieldSerializer.Tag(value = 1, annexed = false) private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false) private final UUID agentId;
  @TaggedFieldSerializer.Tag(value = 3, annexed = false) private final String name;
  @TaggedFieldSerializer.Tag(value = 4, annexed = false) private final String hostname;

  private ImmutableAgentDisconnectedMessage() {
    this.subscriptionId = null;
    this.agentId = null;
    this.name = null;
    this.hostname = null;
  }

  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  @Override
  public UUID getAgentId() {
    return agentId;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentDisconnectedMessage
        && sameAs((ImmutableAgentDisconnectedMessage) another);
  }

  private boolean sameAs(ImmutableAgentDisconnectedMessage another) {
    return subscriptionId.equals(another.subscriptionId)
        && agentId.equals(another.agentId)
        && name.equals(another.name)
        && hostname.equals(another.hostname);
  }

  /**
   * Computes a hash code from attributes: {@code subscriptionId}, {@code agentId}, {@code name}, {@code hostname}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + agentId.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + hostname.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AgentDisconnectedMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AgentDisconnectedMessage{"
        + "subscriptionId=" + subscriptionId
        + ", agentId=" + agentId
        + ", name=" + name
        + ", hostname=" + hostname
        + "}";
  }
}
