/*
 * Answers an agent estimate with the number of agents for a subscription; equality and hash use
 * both values.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.enterprise.testdistribution.broker.protocol.client.model.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentsEstimatedMessage extends SubscriptionCommand {
    Class<? extends AgentsEstimatedMessage> IMPLEMENTATION_TYPE = AgentsEstimatedMessageImpl.class;

    @Override
    SubscriptionId getSubscriptionId();

    int getNumAgents();
}
