/*
 * Declares an immutable project-level command whose factory and implementation constant both point
 * at ImmutableJobDescriptor.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import org.immutables.value.Value;

@Value.Immutable
public interface ProjectCommand {
    /**
     * CodecRegistry registers this class as plain type 5 in commandCodecs, not as a subtype.
     */
    Class<? extends ProjectCommand> implementation =
            ImmutableJobDescriptor.class;


    static ProjectCommand create(String rootProjectName, SubscriptionId subscriptionId) {
        return ImmutableJobDescriptor.create(rootProjectName, subscriptionId);
    }

}
