/*
 * Declares a subscription-wide command whose implementation, ReleaseAllAgentsCommand, holds only a
 * non-null subscription ID.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import org.immutables.value.Value;

@Value.Immutable
public interface RootCommand extends SubscriptionMessage {
    /**
     * CodecRegistry registers this class as command subtype 9.
     */
    Class<? extends RootCommand> implementation =
            ReleaseAllAgentsCommand.class;
    static RootCommand create(SubscriptionId subscriptionId) {
        return ReleaseAllAgentsCommand.create(subscriptionId);
    }


}
