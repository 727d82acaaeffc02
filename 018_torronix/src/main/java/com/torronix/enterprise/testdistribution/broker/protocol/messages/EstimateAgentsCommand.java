/*
 * Defines an immutable broker command that asks for an agent estimate for a subscription, capped
 * by a maximum and narrowed by requirement strings.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.immutables.annotations.Attribute;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface EstimateAgentsCommand extends BrokerMessage {
    Class<? extends EstimateAgentsCommand> implementation = ImmutableEstimateAgentsCommand.class;

    /**
     * Throws on a null subscription id or a null requirement; duplicate requirements drop,
     * insertion order is kept, and maxAgents is not checked.
     */
    static EstimateAgentsCommand create(SubscriptionId subscriptionId, int maxAgents, Set<String> requirements) {
        return ImmutableEstimateAgentsCommand.of(subscriptionId, maxAgents, requirements);
    }

    @Attribute(tag = 1, initial = true)
    SubscriptionId getSubscriptionId();
}
