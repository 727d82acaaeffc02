/*
 * Message reporting that an agent was assigned to a subscription, carrying the agent's id,
 * channel, name and hostname.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.immutables.annotations.Attribute;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentAssignedMessage extends SubscriptionMessage {

    Class<? extends AgentAssignedMessage> implementation = ImmutableAgentAssignedMessage.class;

    /**
     * Tags start at 2 because tag 1 holds the subscription id inherited from SubscriptionMessage.
     */
    @Attribute(tag = 2, initial = true)
    UUID getAgentId();

    @Attribute(tag = 3, initial = true)
    com.torronix.enterprise.testdistribution.obfuscated.common.ChannelId getAgentChannelId();

    @Attribute(tag = 4, initial = true)
    String getName();

    @Attribute(tag = 5, initial = true)
    String getHostname();
}
