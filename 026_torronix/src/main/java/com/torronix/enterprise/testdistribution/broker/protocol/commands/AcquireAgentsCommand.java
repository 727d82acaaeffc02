/*
 * Describes a request to acquire agents for a job, carrying the job descriptor, a requested agent
 * count, requirement labels and a worker jar hash; create builds the immutable implementation.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.enterprise.testdistribution.broker.protocol.client.model.JobDescriptor;
import com.torronix.enterprise.testdistribution.common.wire.FileHash;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface AcquireAgentsCommand extends ProtocolMessage {
    Class<? extends AcquireAgentsCommand> IMPLEMENTATION_TYPE = AcquireAgentsCommandImpl.class;

    /**
     * A null descriptor, hash or requirement throws NullPointerException; requirements become an
     * unmodifiable set, while requestedAgents is stored unchecked.
     */
    public static AcquireAgentsCommand create(JobDescriptor jobDescriptor, int requestedAgents, Set<String> requirements, FileHash workerJarHash) {
        return AcquireAgentsCommandImpl.of(jobDescriptor, requestedAgents, requirements, workerJarHash);
    }
}
