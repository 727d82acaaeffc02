/*
 * Command carrying only a subscription id, reached through getSubscriptionId from
 * SubscriptionCommand.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.enterprise.testdistribution.broker.protocol.model.types.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface ReacquireAgentCommand extends SubscriptionCommand {
    Class<? extends ReacquireAgentCommand> implementation = ImmutableReacquireAgentCommand.class;

    /**
     * A null subscriptionId throws NullPointerException; equality compares the subscription id
     * alone.
     */
    static ReacquireAgentCommand create(SubscriptionId subscriptionId) {
        return ImmutableReacquireAgentCommand.of(subscriptionId);
    }
}
