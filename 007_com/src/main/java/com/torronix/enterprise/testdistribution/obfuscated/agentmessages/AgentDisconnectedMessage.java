/*
 * Message telling a subscription that the agent with the given id disconnected.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.immutables.annotations.Attribute;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentDisconnectedMessage extends SubscriptionMessage {

    Class<? extends AgentDisconnectedMessage> implementation = ImmutableAgentDisconnectedMessage.class;

    /**
     * Tag 1 is taken by the inherited subscription id.
     */
    @Attribute(tag = 2, initial = true)
    UUID getAgentId();
}
