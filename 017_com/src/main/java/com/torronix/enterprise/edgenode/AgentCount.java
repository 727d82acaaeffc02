/*
 * Immutable subscription command that pairs a subscription id with an agent count; create builds
 * it through AgentsEstimatedMessageOne.of, the class named in implementationClass.
 */
package com.torronix.enterprise.edgenode;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentCount extends SubscriptionCommand {
    Class<? extends AgentCount> implementationClass = AgentsEstimatedMessageOne.class;

    @Override
    SubscriptionId getSubscriptionId();

    int getNumAgents();

    static AgentCount create(SubscriptionId subscriptionId, int numAgents) {
        return AgentsEstimatedMessageOne.of(subscriptionId, numAgents);
    }
}
