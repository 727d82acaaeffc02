/*
 * Immutable subscription command holding an agent's id, channel, name, hostname, protocol version
 * and pool id. Callers build it through create, which passes all seven values in order to
 * AgentAssignedMessage.of.
 */
package com.torronix.enterprise.edgenode;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentConnection extends SubscriptionCommand {
    /**
     * Names the concrete class behind this interface, the same one create instantiates.
     */
    Class<? extends AgentConnection> implementationClass = AgentAssignedMessage.class;

    @Override
    SubscriptionId getSubscriptionId();

    UUID getAgentId();

    ChannelId getAgentChannelId();

    String getName();

    String getHostname();

    ProtocolVersion2 getProtocolVersion();

    String getPoolId();

    static AgentConnection create(
            SubscriptionId subscriptionId, UUID agentId, ChannelId agentChannelId, String name, String hostname,
            ProtocolVersion2 protocolVersion, @Nullable2 String poolId) {
        return AgentAssignedMessage.of(subscriptionId, agentId, agentChannelId, name, hostname, protocolVersion, poolId);
    }
}
