package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ProtocolVersion;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AgentAssignedMessage", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableAgentAssignedMessage implements AgentAssignedMessage {
  @TaggedFieldSerializer.Tag(1) private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(2) private final UUID agentId;
  @TaggedFieldSerializer.Tag(3) private final ChannelId agentChannelId;
  @TaggedFieldSerializer.Tag(4) private final String name;
  @TaggedFieldSerializer.Tag(5) private final String hostname;
  @TaggedFieldSerializer.Tag(6) private final ProtocolVersion protocolVersion;
  @TaggedFieldSerializer.Tag(7) private final @Nullable String poolId;

  private ImmutableAgentAssignedMessage() {
    this.subscriptionId = null;
    this.agentId = null;
    this.agentChannelId = null;
    this.name = null;
    this.hostname = null;
    this.protocolVersion = null;
    this.poolId = null;
  }

  private ImmutableAgentAssignedMessage(
      SubscriptionId subscriptionId,
      UUID agentId,
      ChannelId agentChannelId,
      String name,
      String hostname,
      ProtocolVersion protocolVersion,
      @Nullable String poolId) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.agentId = Objects.requireNonNull(agentId, "agentId");
    this.agentChannelId = Objects.requireNonNull(agentChannelId, "agentChannelId");
    this.name = Objects.requireNonNull(name, "name");
    this.hostname = Objects.requireNonNull(hostname, "hostname");
    this.protocolVersion = Objects.requireNonNull(protocolVersion, "protocolVersion");
    this.poolId = poolId;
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
   * @return The value of the {@code protocolVersion} attribute
   */
  @Override
  public ProtocolVersion getProtocolVersion() {
    return protocolVersion;
  }

  /**
   * @return The value of the {@code poolId} attribute
   */
  @Nullable
  @Override
  public String getPoolId() {
    return poolId;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAgentAssignedMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentAssignedMessage
        && equalTo(0, (ImmutableAgentAssignedMessage) another);
  }

  private boolean equalTo(int synthetic, ImmutableAgentAssignedMessage another) {
    return subscriptionId.equals(another.subscriptionId)
        && agentId.equals(another.agentId)
        && agentChannelId.equals(another.agentChannelId)
        && name.equals(another.name)
        && hostname.equals(another.hostname)
        && protocolVersion.equals(another.protocolVersion)
        && Objects.equals(poolId, another.poolId);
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
    h += (h << 5) + Objects.hashCode(poolId);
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
   *
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param agentId The value for the {@code agentId} attribute
   * @param agentChannelId The value for the {@code agentChannelId} attribute
   * @param name The value for the {@code name} attribute
   * @param hostname The value for the {@code hostname} attribute
   * @param protocolVersion The value for the {@code protocolVersion} attribute
   * @param poolId The value for the {@code poolId} attribute
   * @return An immutable AgentAssignedMessage instance
   */
  public static AgentAssignedMessage of(SubscriptionId subscriptionId, UUID agentId, ChannelId agentChannelId, String name, String hostname, ProtocolVersion protocolVersion, @Nullable String poolId) {
    return new ImmutableAgentAssignedMessage(subscriptionId, agentId, agentChannelId, name, hostname, protocolVersion, poolId);
  }
}
