package com.torronix.enterprise.testdistribution.obfuscated.agents;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ReleaseAgentCommand", generator = "Immutables")
@SuppressFBWarnings()
@Immutable
final class ImmutableReleaseAgentCommand implements ExecutorAssignedCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String requestId;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final UUID agentId;

  private ImmutableReleaseAgentCommand() {
    this.requestId = null;
    this.agentId = null;
  }

  private ImmutableReleaseAgentCommand(String requestId, UUID agentId) {
    this.requestId = Objects.requireNonNull(requestId, "requestId");
    this.agentId = Objects.requireNonNull(agentId, "agentId");
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableReleaseAgentCommand
        && equalTo((ImmutableReleaseAgentCommand) another);
  }

  private boolean equalTo(ImmutableReleaseAgentCommand another) {
    return requestId.equals(another.requestId)
        && agentId.equals(another.agentId);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + requestId.hashCode();
    h += (h << 5) + agentId.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ReleaseAgentCommand{"
        + "requestId=" + requestId
        + ", agentId=" + agentId
        + "}";
  }

  public static ExecutorAssignedCommand create(String requestId, UUID agentId) {
    return new ImmutableReleaseAgentCommand(requestId, agentId);
  }
}
