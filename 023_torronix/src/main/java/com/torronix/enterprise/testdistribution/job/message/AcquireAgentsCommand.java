/*
 * Declares an immutable command asking for a number of agents for a job, with requirement strings
 * and a worker jar hash, created through AcquireAgentsCommandImpl.of.
 */
package com.torronix.enterprise.testdistribution.job.message;

import com.torronix.enterprise.testdistribution.common.protocol.Hash;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface AcquireAgentsCommand extends TestDistributionMessage {
    Class<? extends AcquireAgentsCommand> implementation = AcquireAgentsCommandImpl.class;

    /**
     * A null jobDescriptor, workerJarHash, requirements set or requirement throws
     * NullPointerException; duplicate requirements collapse into one unmodifiable set that keeps
     * first-seen order.
     */
    static AcquireAgentsCommand create(JobDescriptor jobDescriptor, int requestedAgents, Set<String> requirements, Hash workerJarHash) {
        return AcquireAgentsCommandImpl.of(jobDescriptor, requestedAgents, requirements, workerJarHash);
    }
}
