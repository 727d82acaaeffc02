package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link UserAgent}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code BuildAgentDescriptorImpl.of()}.
 */
@Generated(from = "BuildAgentDescriptor", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class BuildAgentDescriptorImpl implements UserAgent {
  @TaggedFieldSerializer.Tag(1)
  private final String buildTool;
  @TaggedFieldSerializer.Tag(2)
  private final String clientId;
  @TaggedFieldSerializer.Tag(3)
  private final String version;

  private BuildAgentDescriptorImpl() {
    this.buildTool = null;
    this.clientId = null;
    this.version = null;
  }

  private BuildAgentDescriptorImpl(String buildTool, String clientId, String version) {
    this.buildTool = Objects.requireNonNull(buildTool, "buildTool");
    this.clientId = Objects.requireNonNull(clientId, "clientId");
    this.version = Objects.requireNonNull(version, "version");
  }

  /**
   * Returns the value of the {@code buildTool} attribute
   */
  @Override
  public String getBuildTool() {
    return buildTool;
  }

  /**
   * Returns the value of the {@code clientId} attribute
   */
  @Override
  public String getClientId() {
    return clientId;
  }

  /**
   * Returns the value of the {@code version} attribute
   */
  @Override
  public String getVersion() {
    return version;
  }

  /**
   * Accepts three attributes and creates new instance of {@code BuildAgentDescriptorImpl} value.
   * @param buildTool value of buildTool attribute
   * @param clientId value of clientId attribute
   * @param version value of version attribute
   * @return immutable instance
   */
  public static UserAgent of(String buildTool, String clientId, String version) {
    return new BuildAgentDescriptorImpl(buildTool, clientId, version);
  }

  /**
   * This instance is equal to all instances of {@code BuildAgentDescriptorImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BuildAgentDescriptorImpl
        && equalTo((BuildAgentDescriptorImpl) another);
  }

  private boolean equalTo(BuildAgentDescriptorImpl another) {
    return buildTool.equals(another.buildTool)
        && clientId.equals(another.clientId)
        && version.equals(another.version);
  }

  /**
   * Computes a hash code from attributes: {@code buildTool}, {@code clientId}, {@code version}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + buildTool.hashCode();
    h += (h << 5) + clientId.hashCode();
    h += (h << 5) + version.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BuildAgentDescriptor} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "BuildAgentDescriptor{"
        + "buildTool=" + buildTool
        + ", clientId=" + clientId
        + ", version=" + version
        + "}";
  }
}
