/*
 * Immutable subscription command naming one agent by subscription, UUID, name and hostname; create
 * forwards these four values unchanged to AgentDisconnectedMessage.of, the type recorded in
 * implementationClass.
 */
package com.torronix.enterprise.edgenode;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentDetails extends SubscriptionCommand {
    Class<? extends AgentDetails> implementationClass = AgentDisconnectedMessage.class;

    @Override
    SubscriptionId getSubscriptionId();

    UUID getAgentId();

    String getName();

    String getHostname();

    static AgentDetails create(SubscriptionId subscriptionId, UUID agentId, String name, String hostname) {
        return AgentDisconnectedMessage.of(subscriptionId, agentId, name, hostname);
    }
}
