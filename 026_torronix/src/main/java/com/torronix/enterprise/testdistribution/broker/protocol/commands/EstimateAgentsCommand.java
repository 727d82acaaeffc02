/*
 * Asks for an agent estimate for a subscription, carrying an agent limit and requirement labels;
 * create builds the immutable implementation.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.enterprise.testdistribution.broker.protocol.client.model.SubscriptionId;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface EstimateAgentsCommand extends ProtocolMessage {
    Class<? extends EstimateAgentsCommand> IMPLEMENTATION_TYPE = EstimateAgentsCommandImpl.class;

    /**
     * A null subscriptionId or requirement throws NullPointerException; requirements become an
     * empty set, a singleton, or an insertion-ordered unmodifiable set.
     */
    public static EstimateAgentsCommand create(SubscriptionId subscriptionId, int maxAgents, Set<String> requirements) {
        return EstimateAgentsCommandImpl.of(subscriptionId, maxAgents, requirements);
    }

    SubscriptionId getSubscriptionId();
}
