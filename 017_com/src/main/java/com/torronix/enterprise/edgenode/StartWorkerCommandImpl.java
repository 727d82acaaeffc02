package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link StartWorkerCommand}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code StartWorkerCommandImpl.create()}.
 */
@Generated(from = "StartWorkerCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class StartWorkerCommandImpl implements StartWorkerCommand {
  @TaggedFieldSerializer.Tag(1)
  private final FileHash workerJarHash;
  @TaggedFieldSerializer.Tag(2)
  private final JobDescriptor jobDescriptor;
  @TaggedFieldSerializer.Tag(3)
  private final ProtocolVersion2 protocolVersion;
  @TaggedFieldSerializer.Tag(4)
  private final @Nullable2 String buildAgentDescriptor;
  @TaggedFieldSerializer.Tag(5)
  private final @Nullable2 String buildInvocationId;

  private StartWorkerCommandImpl() {
    this.workerJarHash = null;
    this.jobDescriptor = null;
    this.protocolVersion = null;
    this.buildAgentDescriptor = null;
    this.buildInvocationId = null;
  }

  private StartWorkerCommandImpl(
      FileHash workerJarHash,
      JobDescriptor jobDescriptor,
      ProtocolVersion2 protocolVersion,
      @Nullable2 String buildAgentDescriptor,
      @Nullable2 String buildInvocationId) {
    this.workerJarHash = Objects.requireNonNull(workerJarHash, "workerJarHash");
    this.jobDescriptor = Objects.requireNonNull(jobDescriptor, "jobDescriptor");
    this.protocolVersion = Objects.requireNonNull(protocolVersion, "protocolVersion");
    this.buildAgentDescriptor = buildAgentDescriptor;
    this.buildInvocationId = buildInvocationId;
  }

  /**
   * Returns the value of the {@code workerJarHash} attribute
   */
  @Override
  public FileHash getWorkerJarHash() {
    return workerJarHash;
  }

  /**
   * Returns the value of the {@code jobDescriptor} attribute
   */
  @Override
  public JobDescriptor getJobDescriptor() {
    return jobDescriptor;
  }

  /**
   * Returns the value of the {@code protocolVersion} attribute
   */
  @Override
  public ProtocolVersion2 getProtocolVersion() {
    return protocolVersion;
  }

  /**
   * Returns the value of the {@code buildAgentDescriptor} attribute
   */
  @Override
  @Nullable2
  public String getBuildAgentDescriptor() {
    return buildAgentDescriptor;
  }

  /**
   * Returns the value of the {@code buildInvocationId} attribute
   */
  @Override
  @Nullable2
  public String getBuildInvocationId() {
    return buildInvocationId;
  }

  /**
   * Accepts five attributes and creates new instance of {@code StartWorkerCommandImpl} value.
   * @param workerJarHash value of workerJarHash attribute
   * @param jobDescriptor value of jobDescriptor attribute
   * @param protocolVersion value of protocolVersion attribute
   * @param buildAgentDescriptor value of buildAgentDescriptor attribute
   * @param buildInvocationId value of buildInvocationId attribute
   * @return immutable instance
   */
  public static StartWorkerCommand create(
      FileHash workerJarHash,
      JobDescriptor jobDescriptor,
      ProtocolVersion2 protocolVersion,
      @Nullable2 String buildAgentDescriptor,
      @Nullable2 String buildInvocationId) {
    return new StartWorkerCommandImpl(
        workerJarHash,
        jobDescriptor,
        protocolVersion,
        buildAgentDescriptor,
        buildInvocationId);
  }

  /**
   * This instance is equal to all instances of {@code StartWorkerCommandImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof StartWorkerCommandImpl
        && equalTo((StartWorkerCommandImpl) another);
  }

  private boolean equalTo(StartWorkerCommandImpl another) {
    return workerJarHash.equals(another.workerJarHash)
        && jobDescriptor.equals(another.jobDescriptor)
        && protocolVersion.equals(another.protocolVersion)
        && Objects.equals(buildAgentDescriptor, another.buildAgentDescriptor)
        && Objects.equals(buildInvocationId, another.buildInvocationId);
  }

  /**
   * Computes a hash code from attributes: {@code workerJarHash}, {@code jobDescriptor}, {@code protocolVersion}, {@code buildAgentDescriptor}, {@code buildInvocationId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + workerJarHash.hashCode();
    h += (h << 5) + jobDescriptor.hashCode();
    h += (h << 5) + protocolVersion.hashCode();
    h += (h << 5) + Objects.hashCode(buildAgentDescriptor);
    h += (h << 5) + Objects.hashCode(buildInvocationId);
    return h;
  }

  /**
   * Prints the immutable value {@code StartWorkerCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "StartWorkerCommand{"
        + "workerJarHash=" + workerJarHash
        + ", jobDescriptor=" + jobDescriptor
        + ", protocolVersion=" + protocolVersion
        + ", buildAgentDescriptor=" + buildAgentDescriptor
        + ", buildInvocationId=" + buildInvocationId
        + "}";
  }
}
