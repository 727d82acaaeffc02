/*
 * Declares an agent-scoped subscription message. Its factory builds ReleaseAgentCommand, which
 * rejects a null subscription ID or agent ID.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentCommand extends SubscriptionMessage {
    /**
     * CodecRegistry registers this class as command subtype 8.
     */
    Class<? extends AgentCommand> implementation =
            ReleaseAgentCommand.class;

    static AgentCommand create(SubscriptionId subscriptionId, UUID agentId) {
        return ReleaseAgentCommand.create(subscriptionId, agentId);
    }


}
