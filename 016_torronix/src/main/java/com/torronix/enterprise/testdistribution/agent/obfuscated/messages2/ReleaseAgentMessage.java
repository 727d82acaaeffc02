/*
 * Immutable subscription message that carries an agent id and a forced flag. create builds it
 * through ReleaseAgentCommandImpl, the class that TYPE names.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface ReleaseAgentMessage extends SubscriptionMessage {

    Class<? extends ReleaseAgentMessage> TYPE = ReleaseAgentCommandImpl.class;

    static ReleaseAgentMessage create(SubscriptionId subscriptionId, UUID agentId, boolean forced) {
        return ReleaseAgentCommandImpl.of(subscriptionId, agentId, forced);
    }

    @Override
    SubscriptionId getSubscriptionId();

    UUID getAgentId();

    boolean isForced();
}
