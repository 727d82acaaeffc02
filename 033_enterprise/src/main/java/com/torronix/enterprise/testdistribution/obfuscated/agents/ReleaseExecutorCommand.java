/*
 * Declares an immutable message type that carries only a request id; both create and
 * implementationClass resolve to ImmutableReleaseAllAgentsCommand.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agents;

import org.immutables.value.Value;

@Value.Immutable
public interface ReleaseExecutorCommand extends Message {
    Class<? extends ReleaseExecutorCommand> implementationClass = ImmutableReleaseAllAgentsCommand.class;

    static ReleaseExecutorCommand create(String requestId) {
        return ImmutableReleaseAllAgentsCommand.create(requestId);
    }
}
