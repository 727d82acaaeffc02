/*
 * Command asking for an agent-count estimate for a subscription, given a maximum and a requirement
 * set.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.immutables.annotations.Attribute;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface EstimateAgentsCommand extends Message {

    Class<? extends EstimateAgentsCommand> implementation = ImmutableEstimateAgentsCommand.class;

    @Attribute(tag = 1, initial = true)
    SubscriptionId getSubscriptionId();

    static EstimateAgentsCommand create(SubscriptionId subscriptionId, int maxAgents, Set<String> requirements) {
        // Requirements are copied into an unmodifiable insertion-ordered set; a null subscription
        // id or element throws.
        return ImmutableEstimateAgentsCommand.of(subscriptionId, maxAgents, requirements);
    }
}
