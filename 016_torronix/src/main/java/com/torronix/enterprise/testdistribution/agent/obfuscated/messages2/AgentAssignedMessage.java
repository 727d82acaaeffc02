/*
 * Immutable subscription message that reports an agent assignment with the agent's id, channel,
 * name, hostname, protocol version and optional pool id. create delegates to
 * ImmutableAgentAssignedMessage, the class that TYPE names.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ProtocolVersion;
import com.torronix.nullability.Nullable;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentAssignedMessage extends SubscriptionMessage {

    Class<? extends AgentAssignedMessage> TYPE = ImmutableAgentAssignedMessage.class;

    static AgentAssignedMessage create(SubscriptionId subscriptionId, UUID agentId, ChannelId agentChannelId, String name, String hostname, ProtocolVersion protocolVersion, @Nullable String poolId) {
        // Every argument except poolId goes through Objects.requireNonNull, so a null in any of
        // them throws NullPointerException while the instance is being built.
        return ImmutableAgentAssignedMessage.of(subscriptionId, agentId, agentChannelId, name, hostname, protocolVersion, poolId);
    }

    @Override
    SubscriptionId getSubscriptionId();

    UUID getAgentId();

    ChannelId getAgentChannelId();

    String getName();

    String getHostname();

    ProtocolVersion getProtocolVersion();

    /**
     * Equality and hashCode use Objects.equals and Objects.hashCode here, so two messages that
     * both lack a pool id compare equal.
     */
    @Nullable("Agents can be started manually without a pool")
    String getPoolId();
}
