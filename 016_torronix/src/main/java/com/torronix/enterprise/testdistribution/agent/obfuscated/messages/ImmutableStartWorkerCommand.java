package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.JobDescriptor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ProtocolVersion;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(
        from = "StartWorkerCommand",
        generator = "Immutables"
)
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableStartWorkerCommand implements StartWorkerCommand {
    @TaggedFieldSerializer.Tag(1)
    private final FileHash workerJarHash;
    @TaggedFieldSerializer.Tag(2)
    private final JobDescriptor jobDescriptor;
    @TaggedFieldSerializer.Tag(3)
    private final ProtocolVersion protocolVersion;
    @Nullable
    @TaggedFieldSerializer.Tag(4)
    private final String buildAgentDescriptor;

    private ImmutableStartWorkerCommand() {
        this.workerJarHash = null;
        this.jobDescriptor = null;
        this.protocolVersion = null;
        this.buildAgentDescriptor = null;
    }

    private ImmutableStartWorkerCommand(FileHash workerJarHash, JobDescriptor jobDescriptor, ProtocolVersion protocolVersion, @Nullable String buildAgentDescriptor) {
        this.workerJarHash = Objects.requireNonNull(workerJarHash, "workerJarHash");
        this.jobDescriptor = Objects.requireNonNull(jobDescriptor, "jobDescriptor");
        this.protocolVersion = Objects.requireNonNull(protocolVersion, "protocolVersion");
        this.buildAgentDescriptor = buildAgentDescriptor;
    }

    @Override
    public FileHash getWorkerJarHash() {
        return this.workerJarHash;
    }

    @Override
    public JobDescriptor getJobDescriptor() {
        return this.jobDescriptor;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        return this.protocolVersion;
    }

    @Override
    @Nullable
    public String getBuildAgentDescriptor() {
        return this.buildAgentDescriptor;
    }

    @Override
    public boolean equals(@javax.annotation.Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableStartWorkerCommand && this.equalTo(0, (ImmutableStartWorkerCommand)another);
        }
    }

    private boolean equalTo(int synthetic, ImmutableStartWorkerCommand another) {
        return this.workerJarHash.equals(another.workerJarHash) && this.jobDescriptor.equals(another.jobDescriptor) && this.protocolVersion.equals(another.protocolVersion) && Objects.equals(this.buildAgentDescriptor, another.buildAgentDescriptor);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        int h1 = h + (h << 5) + this.workerJarHash.hashCode();
        int h2 = h1 + (h1 << 5) + this.jobDescriptor.hashCode();
        int h3 = h2 + (h2 << 5) + this.protocolVersion.hashCode();
        return h3 + (h3 << 5) + Objects.hashCode(this.buildAgentDescriptor);
    }

    @Override
    public String toString() {
        return "StartWorkerCommand{workerJarHash=" + this.workerJarHash + ", jobDescriptor=" + this.jobDescriptor + ", protocolVersion=" + this.protocolVersion + ", buildAgentDescriptor=" + this.buildAgentDescriptor + "}";
    }


    public static StartWorkerCommand of(FileHash workerJarHash, JobDescriptor jobDescriptor, ProtocolVersion protocolVersion, @Nullable String buildAgentDescriptor) {
        return new ImmutableStartWorkerCommand(workerJarHash, jobDescriptor, protocolVersion, buildAgentDescriptor);
    }
}
