package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
    from = "BuildAgentDescriptor", 
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class BuildAgentDescriptorImpl implements BuildAgentDescriptor {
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

  @Override
  public String getBuildTool() {
    return buildTool;
  }

  @Override
  public String getClientId() {
    return clientId;
  }

  @Override
  public String getVersion() {
    return version;
  }

  /**
   * This instance is equal to all instances of {@code BuildAgentDescriptorImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BuildAgentDescriptorImpl
        && equalTo(0, (BuildAgentDescriptorImpl) another);
  }

  private boolean equalTo(int synthetic, BuildAgentDescriptorImpl another) {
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

  /**
   * Construct a new immutable {@code BuildAgentDescriptor} instance.
   * @param buildTool The value for the {@code buildTool} attribute
   * @param clientId The value for the {@code clientId} attribute
   * @param version The value for the {@code version} attribute
   * @return An immutable BuildAgentDescriptor instance
   */
  public static BuildAgentDescriptor of(String buildTool, String clientId, String version) {
    return new BuildAgentDescriptorImpl(buildTool, clientId, version);
  }
}
