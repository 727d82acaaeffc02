package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AgentAssignedMessage", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class AgentAssignedMessage implements AgentConnection {
  @TaggedFieldSerializer.Tag(1) private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(2) private final UUID agentId;
  @TaggedFieldSerializer.Tag(3) private final ChannelId agentChannelId;
  @TaggedFieldSerializer.Tag(4) private final String name;
  @TaggedFieldSerializer.Tag(5) private final String hostname;
  @TaggedFieldSerializer.Tag(6) private final ProtocolVersion2 protocolVersion;
  @TaggedFieldSerializer.Tag(7) private final String poolId;

  // Used by Kryo only
  private AgentAssignedMessage() {
    this.subscriptionId = null;
    this.agentId = null;
    this.agentChannelId = null;
    this.name = null;
    this.hostname = null;
    this.protocolVersion = null;
    this.poolId = null;
  }

  private AgentAssignedMessage(
      SubscriptionId subscriptionId,
      UUID agentId,
      ChannelId agentChannelId,
      String name,
      String hostname,
      ProtocolVersion2 protocolVersion,
      String poolId) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.agentId = Objects.requireNonNull(agentId, "agentId");
    this.agentChannelId = Objects.requireNonNull(agentChannelId, "agentChannelId");
    this.name = Objects.requireNonNull(name, "name");
    this.hostname = Objects.requireNonNull(hostname, "hostname");
    this.protocolVersion = Objects.requireNonNull(protocolVersion, "protocolVersion");
    this.poolId = Objects.requireNonNull(poolId, "poolId");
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
  public ChannelId getAgentChannelId() {
    return agentChannelId;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getHostname() {
    return hostname;
  }

  @Override
  public ProtocolVersion2 getProtocolVersion() {
    return protocolVersion;
  }

  @Override
  public String getPoolId() {
    return poolId;
  }

  /**
   * This instance is equal to all instances of {@code AgentAssignedMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AgentAssignedMessage
        && equalTo((AgentAssignedMessage) another);
  }

  private boolean equalTo(AgentAssignedMessage another) {
    return subscriptionId.equals(another.subscriptionId)
        && agentId.equals(another.agentId)
        && agentChannelId.equals(another.agentChannelId)
        && name.equals(another.name)
        && hostname.equals(another.hostname)
        && protocolVersion.equals(another.protocolVersion)
        && poolId.equals(another.poolId);
  }

  /**
   * Computes a hash code from attributes: {@code subscriptionId}, {@code agentId}, {@code agentChannelId}, {@code name}, {@code hostname}, {@code protocolVersion}, {@code poolId}.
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
    h += (h << 5) + protocolVersion.hashCode();
    h += (h << 5) + poolId.hashCode();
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
        + ", protocolVersion=" + protocolVersion
        + ", poolId=" + poolId
        + "}";
  }

  /**
   * Construct a new immutable {@code AgentAssignedMessage} instance.
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param agentId The value for the {@code agentId} attribute
   * @param agentChannelId The value for the {@code agentChannelId} attribute
   * @param name The value for the {@code name} attribute
   * @param hostname The value for the {@code hostname} attribute
   * @param protocolVersion The value for the {@code protocolVersion} attribute
   * @param poolId The value for the {@code poolId} attribute
   * @return An immutable AgentAssignedMessage instance
   */
  public static AgentConnection of(SubscriptionId subscriptionId, UUID agentId, ChannelId agentChannelId, String name, String hostname, ProtocolVersion2 protocolVersion, String poolId) {
    return new AgentAssignedMessage(subscriptionId, agentId, agentChannelId, name, hostname, protocolVersion, poolId);
  }
}
