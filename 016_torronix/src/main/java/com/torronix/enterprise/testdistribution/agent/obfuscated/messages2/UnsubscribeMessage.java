/*
 * Immutable subscription message whose only content is the subscription id. create builds it
 * through ReleaseAllAgentsCommandImpl, the class that TYPE names.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface UnsubscribeMessage extends SubscriptionMessage {

    Class<? extends UnsubscribeMessage> TYPE = ReleaseAllAgentsCommandImpl.class;

    static UnsubscribeMessage create(SubscriptionId subscriptionId) {
        return ReleaseAllAgentsCommandImpl.of(subscriptionId);
    }

    @Override SubscriptionId getSubscriptionId();
}
