package com.torronix.enterprise.testdistribution.job.message;

import com.torronix.enterprise.testdistribution.common.protocol.ChannelId;
import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.UUID;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AgentAssignedMessage}.
 */
@SuppressWarnings("all")
@Generated(from = "AgentAssignedMessage", generator = "Immutables")
@SuppressFBWarnings
final class AgentAssignedMessageImpl implements AgentAssignedMessage {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final UUID agentId;
  @TaggedFieldSerializer.Tag(value = 3, annexed = false)
  private final ChannelId agentChannelId;
  @TaggedFieldSerializer.Tag(value = 4, annexed = false)
  private final String name;
  @TaggedFieldSerializer.Tag(value = 5, annexed = false)
  private final String hostname;

  private AgentAssignedMessageImpl() {
    this.subscriptionId = null;
    this.agentId = null;
    this.agentChannelId = null;
    this.name = null;
    this.hostname = null;
  }

  /**
   * @return The value of the {@code subscriptionId} attribute
   */
  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  /**
   * @return The value of the {@code agentId} attribute
   */
  @Override
  public UUID getAgentId() {
    return agentId;
  }

  /**
   * @return The value of the {@code agentChannelId} attribute
   */
  @Override
  public ChannelId getAgentChannelId() {
    return agentChannelId;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * @return The value of the {@code hostname} attribute
   */
  @Override
  public String getHostname() {
    return hostname;
  }

  /**
   * This instance is equal to all instances of {@code AgentAssignedMessageImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof AgentAssignedMessageImpl
        && sameAs((AgentAssignedMessageImpl) another);
  }

  private boolean sameAs(AgentAssignedMessageImpl another) {
    return subscriptionId.equals(another.subscriptionId)
        && agentId.equals(another.agentId)
        && agentChannelId.equals(another.agentChannelId)
        && name.equals(another.name)
        && hostname.equals(another.hostname);
  }

  /**
   * Computes a hash code from attributes: {@code subscriptionId}, {@code agentId}, {@code agentChannelId}, {@code name}, {@code hostname}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + agentId.hashCode();
    h += (h << 5) + agentChannelId.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + hostname.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AgentAssignedMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AgentAssignedMessage{"
        + "subscriptionId=" + subscriptionId
        + ", agentId=" + agentId
        + ", agentChannelId=" + agentChannelId
        + ", name=" + name
        + ", hostname=" + hostname
        + "}";
  }
}
