/*
 * Describes an immutable agent message that reports an estimated agent count for a subscription.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.immutables.annotations.Attribute;
import com.torronix.enterprise.testdistribution.broker.protocol.model.values.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentsEstimatedMessage extends AgentMessage {
    Class<? extends AgentsEstimatedMessage> implementation = ImmutableAgentsEstimatedMessage.class;

    /**
     * Redeclared to attach tag 1, which matches the serialized subscriptionId field; the count
     * follows at tag 2.
     */
    @Override
    @Attribute(tag = 1, initial = true)
    SubscriptionId getSubscriptionId();

    @Attribute(tag = 2, initial = true)
    int getNumAgents();
}
