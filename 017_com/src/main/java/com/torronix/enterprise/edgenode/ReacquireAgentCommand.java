/*
 * Subscription command that carries only a subscription id; the generated immutable class rejects
 * a null id on creation.
 */
package com.torronix.enterprise.edgenode;

import org.immutables.value.Value;

@Value.Immutable
public interface ReacquireAgentCommand extends SubscriptionCommand {
    Class<? extends ReacquireAgentCommand> implType = ImmutableReacquireAgentCommand.class;

    static ReacquireAgentCommand create(SubscriptionId subscriptionId) {
        return ImmutableReacquireAgentCommand.of(subscriptionId);
    }

    @Override
    SubscriptionId getSubscriptionId();
}
