/*
 * Reply carrying how many agents were estimated for a subscription.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.immutables.annotations.Attribute;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentsEstimatedMessage extends SubscriptionMessage {

    Class<? extends AgentsEstimatedMessage> implementation = ImmutableAgentsEstimatedMessage.class;

    /**
     * Re-declared to attach tag 1, matching the first tagged field of the generated class.
     */
    @Override
    @Attribute(tag = 1, initial = true)
    SubscriptionId getSubscriptionId();

    @Attribute(tag = 2, initial = true)
    int getNumAgents();
}
