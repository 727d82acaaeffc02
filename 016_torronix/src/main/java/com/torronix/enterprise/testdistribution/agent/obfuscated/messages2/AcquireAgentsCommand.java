/*
 * Immutable command asking for agents: it carries a job descriptor, a requested count, requirement
 * strings and a worker jar hash, and create builds it through the class that TYPE names.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.JobDescriptor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface AcquireAgentsCommand extends Message {

    Class<? extends AcquireAgentsCommand> TYPE = ImmutableAcquireAgentsCommand.class;

    static AcquireAgentsCommand create(JobDescriptor jobDescriptor, int requestedAgents, Set<String> requirements, FileHash workerJarHash) {
        // A null descriptor, null hash or any null requirement element throws
        // NullPointerException. Requirements are copied into an unmodifiable set that keeps
        // first-seen order and drops duplicates. The requested count is stored without a check.
        return ImmutableAcquireAgentsCommand.of(jobDescriptor, requestedAgents, requirements, workerJarHash);
    }

    JobDescriptor getJobDescriptor();

    int getRequestedAgents();

    Set<String> getRequirements();

    FileHash getWorkerJarHash();
}
