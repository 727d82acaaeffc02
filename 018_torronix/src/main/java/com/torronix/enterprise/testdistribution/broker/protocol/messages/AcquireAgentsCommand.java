/*
 * Defines an immutable broker command that carries a job descriptor, a requested agent count,
 * requirement strings and a worker jar hash, and builds it through the generated implementation.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.testdistribution.broker.protocol.model.values.JobDescriptor;
import com.torronix.enterprise.testdistribution.common.messaging.ContentHash;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface AcquireAgentsCommand extends BrokerMessage {
    Class<? extends AcquireAgentsCommand> implementation = ImmutableAcquireAgentsCommand.class;

    /**
     * Throws if the descriptor, the hash or any requirement element is null; duplicate
     * requirements collapse and first-seen order is kept.
     */
    static AcquireAgentsCommand create(JobDescriptor jobDescriptor, int requestedAgents, Set<String> requirements, ContentHash workerJarHash) {
        return ImmutableAcquireAgentsCommand.of(jobDescriptor, requestedAgents, requirements, workerJarHash);
    }
}
