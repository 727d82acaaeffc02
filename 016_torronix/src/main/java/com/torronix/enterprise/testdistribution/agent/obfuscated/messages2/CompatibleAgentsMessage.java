/*
 * Immutable subscription message that reports a count of compatible agents. create builds it
 * through AgentsEstimatedMessageImpl, the class that TYPE names.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface CompatibleAgentsMessage extends SubscriptionMessage {

    Class<? extends CompatibleAgentsMessage> TYPE = AgentsEstimatedMessageImpl.class;

    static CompatibleAgentsMessage create(SubscriptionId subscriptionId, int compatibleAgentsCount) {
        return AgentsEstimatedMessageImpl.of(subscriptionId, compatibleAgentsCount);
    }

    @Override
    SubscriptionId getSubscriptionId();

    int getCompatibleAgentsCount();

    /**
     * Returns true only for a strictly positive count: 3 gives true, while 0 or any negative count
     * gives false.
     */
    default boolean hasMatchingAgents() {
        return getCompatibleAgentsCount() > 0;
    }
}
