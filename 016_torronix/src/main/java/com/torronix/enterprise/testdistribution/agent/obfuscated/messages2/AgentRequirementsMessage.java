/*
 * Immutable message holding a subscription id, an agent ceiling and a set of requirement strings.
 * create and TYPE both refer to EstimateAgentsCommandImpl.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentRequirementsMessage extends Message {

    Class<? extends AgentRequirementsMessage> TYPE = EstimateAgentsCommandImpl.class;

    static AgentRequirementsMessage create(SubscriptionId subscriptionId, int maxAgents, Set<String> requirements) {
        return EstimateAgentsCommandImpl.of(subscriptionId, maxAgents, requirements);
    }

    /**
     * The subscription id is declared here directly because this type extends Message, not
     * SubscriptionMessage.
     */
    SubscriptionId getSubscriptionId();

    int getMaxAgents();

    Set<String> getRequirements();
}
