/*
 * Immutable subscription message that identifies a disconnected agent by id, name and hostname.
 * create builds it through ImmutableAgentDisconnectedMessage, the class that TYPE names.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentDisconnectedMessage extends SubscriptionMessage {

    Class<? extends AgentDisconnectedMessage> TYPE = ImmutableAgentDisconnectedMessage.class;

    static AgentDisconnectedMessage create(SubscriptionId subscriptionId, UUID agentId, String name, String hostname) {
        // All four arguments are null-checked, so passing a null for any of them throws
        // NullPointerException.
        return ImmutableAgentDisconnectedMessage.of(subscriptionId, agentId, name, hostname);
    }

    @Override SubscriptionId getSubscriptionId();

    UUID getAgentId();

    String getName();

    String getHostname();
}
