/*
 * Declares an immutable message type built from a request id and an agent UUID; both its factory
 * and its implementationClass resolve to ImmutableReleaseAgentCommand.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agents;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutorAssignedCommand extends Message {
    Class<? extends ExecutorAssignedCommand> implementationClass = ImmutableReleaseAgentCommand.class;

    static ExecutorAssignedCommand create(String requestId, UUID agentId) {
        return ImmutableReleaseAgentCommand.create(requestId, agentId);
    }
}
