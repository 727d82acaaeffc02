/*
 * Immutable agent message that tells an agent to start a worker, carrying the worker jar hash, a
 * job descriptor, a protocol version and a build agent descriptor string. create turns the
 * BuildAgentDescriptor into a string before calling ImmutableStartWorkerCommand.of, which requires
 * the first three values to be non-null.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.JobDescriptor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ProtocolVersion;
import com.torronix.nullability.Nullable;

import org.immutables.value.Value;

/**
 * Command to start a worker.
 */
@Value.Immutable
public interface StartWorkerCommand extends AgentMessage {
    Class<? extends StartWorkerCommand> TYPE = ImmutableStartWorkerCommand.class;

    static StartWorkerCommand create(FileHash workerJarHash, JobDescriptor jobDescriptor, ProtocolVersion protocolVersion, BuildAgentDescriptor buildAgentDescriptor) {
        // buildAgentDescriptor itself must not be null here, because asString is called on it.
        return ImmutableStartWorkerCommand.of(workerJarHash, jobDescriptor, protocolVersion, buildAgentDescriptor.asString());
    }

    FileHash getWorkerJarHash();
    JobDescriptor getJobDescriptor();
    ProtocolVersion getProtocolVersion();

    /**
     * May be null: the implementation stores it without a check and compares it with
     * Objects.equals.
     */
    @Nullable("added in 2022.3.5")
    String getBuildAgentDescriptor();
}
