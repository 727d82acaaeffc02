/*
 * Immutable agent-acquisition command built only through create, which delegates to
 * ImmutableAcquireAgentsCommand.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agents;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface AcquireAgentsCommand extends Message {

    Class<? extends AcquireAgentsCommand> implementationClass = ImmutableAcquireAgentsCommand.class;

    static AcquireAgentsCommand create(String rootProjectName, String requestId, int maxAgents, Set<String> requirements, String workerJarHash) {
        // A null string or a null requirement element throws NullPointerException, and
        // requirements become an unmodifiable copy that keeps insertion order.
        return ImmutableAcquireAgentsCommand.createFromSet(rootProjectName, requestId, maxAgents, requirements, workerJarHash);
    }

}
