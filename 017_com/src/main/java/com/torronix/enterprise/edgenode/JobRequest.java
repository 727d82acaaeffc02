/*
 * Immutable job spec requesting a number of agents that meet a set of requirements, with the job
 * descriptor and worker jar hash; create passes all four to AcquireAgentsCommand.create.
 */
package com.torronix.enterprise.edgenode;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface JobRequest extends JobSpec {
    Class<? extends JobRequest> implementationClass = AcquireAgentsCommand.class;

    JobDescriptor getJobDescriptor();

    int getRequestedAgents();

    Set<String> getRequirements();

    FileHash getWorkerJarHash();

    static JobRequest create(JobDescriptor jobDescriptor, int requestedAgents, Set<String> requirements, FileHash workerJarHash) {
        return AcquireAgentsCommand.create(jobDescriptor, requestedAgents, requirements, workerJarHash);
    }
}
