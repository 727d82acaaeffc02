/*
 * Immutable command asking for agents for a job, carrying the job descriptor, requested count,
 * requirement strings and worker jar hash, all held by AcquireAgentsCommandValue.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.obfuscated.job.JobDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.FileHash;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface AcquireAgentsCommand extends Payload {

    Class<? extends AcquireAgentsCommand> implementationClass = AcquireAgentsCommandValue.class;

    /**
     * Delegates through of and create, which reject a null job descriptor, jar hash or requirement
     * element and copy requirements into an unmodifiable ordered set, so {"a","a","b"} becomes
     * {"a","b"}.
     */
    static AcquireAgentsCommand acquireAgents(JobDescriptor jobDescriptor, int requestedAgents, Set<String> requirements, FileHash workerJarHash) {
        return AcquireAgentsCommandValue.of(jobDescriptor, requestedAgents, requirements, workerJarHash);
    }

}
