/*
 * Reports an agent leaving a subscription; the implementation also holds name and hostname, which
 * count toward equality.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentDisconnectedMessage extends SubscriptionCommand {
    Class<? extends AgentDisconnectedMessage> IMPLEMENTATION_TYPE = AgentDisconnectedMessageImpl.class;

    UUID getAgentId();
}
