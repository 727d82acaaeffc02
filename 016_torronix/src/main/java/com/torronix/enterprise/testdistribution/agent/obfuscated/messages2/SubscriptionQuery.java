/*
 * Immutable subscription message holding only a subscription id; both create and TYPE point at the
 * generated ReacquireAgentCommandImpl class, and SerializerRegistry registers that TYPE.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface SubscriptionQuery extends SubscriptionMessage {

    Class<? extends SubscriptionQuery> TYPE = ReacquireAgentCommandImpl.class;

    static SubscriptionQuery create(SubscriptionId subscriptionId) {
        return ReacquireAgentCommandImpl.of(subscriptionId);
    }

    @Override
    SubscriptionId getSubscriptionId();

}
