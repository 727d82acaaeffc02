package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AgentDisconnectedMessage", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class AgentDisconnectedMessage implements AgentDetails {
  @TaggedFieldSerializer.Tag(1) private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(2) private final UUID agentId;
  @TaggedFieldSerializer.Tag(3) private final String name;
  @TaggedFieldSerializer.Tag(4) private final String hostname;

  // Used by Kryo only
  private AgentDisconnectedMessage() {
    this.subscriptionId = null;
    this.agentId = null;
    this.name = null;
    this.hostname = null;
  }

  private AgentDisconnectedMessage(
      SubscriptionId subscriptionId,
      UUID agentId,
      String name,
      String hostname) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.agentId = Objects.requireNonNull(agentId, "agentId");
    this.name = Objects.requireNonNull(name, "name");
    this.hostname = Objects.requireNonNull(hostname, "hostname");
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
  public String getName() {
    return name;
  }

  @Override
  public String getHostname() {
    return hostname;
  }

  /**
   * This instance is equal to all instances of {@code AgentDisconnectedMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AgentDisconnectedMessage
        && equalTo((AgentDisconnectedMessage) another);
  }

  private boolean equalTo(AgentDisconnectedMessage another) {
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

  /**
   * Construct a new immutable {@code AgentDisconnectedMessage} instance.
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param agentId The value for the {@code agentId} attribute
   * @param name The value for the {@code name} attribute
   * @param hostname The value for the {@code hostname} attribute
   * @return An immutable AgentDisconnectedMessage instance
   */
  public static AgentDetails of(SubscriptionId subscriptionId, UUID agentId, String name, String hostname) {
    return new AgentDisconnectedMessage(subscriptionId, agentId, name, hostname);
  }
}
