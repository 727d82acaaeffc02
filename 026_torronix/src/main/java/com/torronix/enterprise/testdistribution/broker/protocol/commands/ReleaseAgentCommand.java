/*
 * Command naming a subscription and an agent UUID plus a forced flag, built through create.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.enterprise.testdistribution.broker.protocol.model.types.SubscriptionId;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface ReleaseAgentCommand extends SubscriptionCommand {
    Class<? extends ReleaseAgentCommand> implementation = ImmutableReleaseAgentCommand.class;

    /**
     * Both ids must be non-null; forced is stored as the isForced field.
     */
    static ReleaseAgentCommand create(SubscriptionId subscriptionId, UUID agentId, boolean forced) {
        return ImmutableReleaseAgentCommand.of(subscriptionId, agentId, forced);
    }
}
