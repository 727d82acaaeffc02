/*
 * Subscription command holding only its subscription id; two commands are equal only when their
 * ids are equal.
 */
package com.torronix.enterprise.edgenode;

import org.immutables.value.Value;

@Value.Immutable
public interface ReleaseAllAgentsCommand extends SubscriptionCommand {
    Class<? extends ReleaseAllAgentsCommand> implType = ImmutableReleaseAllAgentsCommand.class;

    static ReleaseAllAgentsCommand create(SubscriptionId subscriptionId) {
        return ImmutableReleaseAllAgentsCommand.of(subscriptionId);
    }

    @Override
    SubscriptionId getSubscriptionId();
}
