/*
 * Subscription command naming one agent by UUID, plus a forced flag; a null subscription id or
 * agent id is rejected on creation.
 */
package com.torronix.enterprise.edgenode;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface ReleaseAgentCommand extends SubscriptionCommand {
    Class<? extends ReleaseAgentCommand> implType = ImmutableReleaseAgentCommand.class;

    /**
     * The forced argument is stored as the isForced attribute.
     */
    static ReleaseAgentCommand create(SubscriptionId subscriptionId, UUID agentId, boolean forced) {
        return ImmutableReleaseAgentCommand.of(subscriptionId, agentId, forced);
    }

    @Override
    SubscriptionId getSubscriptionId();

    UUID getAgentId();

    boolean isForced();
}
