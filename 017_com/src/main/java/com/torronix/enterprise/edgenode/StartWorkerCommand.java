/*
 * Immutable agent message that starts a worker from a worker jar hash, job descriptor and protocol
 * version, plus two nullable strings; create turns the UserAgent into its header value before
 * handing everything to StartWorkerCommandImpl.create.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;
import org.immutables.value.Value;

@Value.Immutable
public interface StartWorkerCommand extends AgentMessage {
    Class<? extends StartWorkerCommand> implementationClass = StartWorkerCommandImpl.class;

    FileHash getWorkerJarHash();

    JobDescriptor getJobDescriptor();

    ProtocolVersion2 getProtocolVersion();

    /**
     * May be null; StartWorkerCommandImpl compares and hashes both nullable strings with
     * null-tolerant Objects calls.
     */
    @Nullable2(since = "added in 2022.3.5")
    String getBuildAgentDescriptor();

    @Nullable2(since = "added in 2025.1")
    String getBuildInvocationId();

    static StartWorkerCommand create(FileHash workerJarHash,
                                     JobDescriptor jobDescriptor,
                                     ProtocolVersion2 protocolVersion,
                                     UserAgent buildAgentDescriptor,
                                     @Nullable2 String buildInvocationId) {
        // The buildAgentDescriptor argument must be non-null here, since toHeaderValue is called
        // on it, even though the stored string may be null.
        return StartWorkerCommandImpl.create(workerJarHash, jobDescriptor, protocolVersion, buildAgentDescriptor.toHeaderValue(), buildInvocationId);
    }
}
