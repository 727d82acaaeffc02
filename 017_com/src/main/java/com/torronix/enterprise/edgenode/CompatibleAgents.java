/*
 * Immutable subscription command carrying a compatible-agent count for a subscription, built by
 * create via AgentsEstimatedMessageTwo.of.
 */
package com.torronix.enterprise.edgenode;

import org.immutables.value.Value;

@Value.Immutable
public interface CompatibleAgents extends SubscriptionCommand {
    Class<? extends CompatibleAgents> implementationClass = AgentsEstimatedMessageTwo.class;

    @Override
    SubscriptionId getSubscriptionId();

    int getCompatibleAgentsCount();

    /**
     * True only for a positive count, so zero and any negative count both read as having none.
     */
    default boolean hasCompatibleAgents() {
        return getCompatibleAgentsCount() > 0;
    }

    static CompatibleAgents create(SubscriptionId subscriptionId, int compatibleAgentsCount) {
        return AgentsEstimatedMessageTwo.of(subscriptionId, compatibleAgentsCount);
    }
}
