/*
 * Command carrying only a subscription id, so two instances are equal exactly when their
 * subscription ids are equal.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.enterprise.testdistribution.broker.protocol.model.types.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface ReleaseAllAgentsCommand extends SubscriptionCommand {
    Class<? extends ReleaseAllAgentsCommand> implementation = ImmutableReleaseAllAgentsCommand.class;

    /**
     * Passing a null subscriptionId throws NullPointerException at construction.
     */
    static ReleaseAllAgentsCommand create(SubscriptionId subscriptionId) {
        return ImmutableReleaseAllAgentsCommand.of(subscriptionId);
    }
}
