/*
 * Immutable subscription message carrying an agent count. create builds it through
 * ImmutableAgentsEstimatedMessage, the class that TYPE names.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentsEstimatedMessage extends SubscriptionMessage {

    Class<? extends AgentsEstimatedMessage> TYPE = ImmutableAgentsEstimatedMessage.class;

    static AgentsEstimatedMessage create(SubscriptionId subscriptionId, int numAgents) {
        // Only subscriptionId is null-checked. numAgents is stored exactly as given, including
        // zero or negative values.
        return ImmutableAgentsEstimatedMessage.of(subscriptionId, numAgents);
    }

    @Override SubscriptionId getSubscriptionId();

    int getNumAgents();
}
