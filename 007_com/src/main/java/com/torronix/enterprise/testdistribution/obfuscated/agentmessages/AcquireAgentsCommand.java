/*
 * Message requesting up to maxAgents agents matching a requirement set; create delegates to the
 * generated immutable implementation.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface AcquireAgentsCommand extends Message {

    Class<? extends AcquireAgentsCommand> implementation = ImmutableAcquireAgentsCommand.class;

    static AcquireAgentsCommand create(ExecutorEventListener jobDescriptor, int maxAgents, Set<String> requirements, com.torronix.enterprise.testdistribution.obfuscated.common.ContentHash workerJarHash) {
        // Null jobDescriptor, workerJarHash or requirement elements throw; duplicate requirements
        // collapse, keeping first-seen order.
        return ImmutableAcquireAgentsCommand.of(jobDescriptor, maxAgents, requirements, workerJarHash);
    }
}
