package com.torronix.enterprise.testdistribution.obfuscated.agents;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "AgentDisconnectedMessage", generator = "Immutables")
@SuppressFBWarnings()
@Immutable
final class ImmutableAgentDisconnectedMessage implements AgentDisconnectedMessage {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String requestId;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final UUID agentId;
  @TaggedFieldSerializer.Tag(value = 3, annexed = false)
  private final String name;
  @TaggedFieldSerializer.Tag(value = 4, annexed = false)
  private final String hostname;

  private ImmutableAgentDisconnectedMessage() {
    this.requestId = null;
    this.agentId = null;
    this.name = null;
    this.hostname = null;
  }

  @Override
  public String getRequestId() {
    return requestId;
  }

  @Override
  public UUID getAgentId() {
    return agentId;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getHostname() {
    return hostname;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentDisconnectedMessage
        && equalTo((ImmutableAgentDisconnectedMessage) another);
  }

  private boolean equalTo(ImmutableAgentDisconnectedMessage another) {
    return requestId.equals(another.requestId)
        && agentId.equals(another.agentId)
        && name.equals(another.name)
        && hostname.equals(another.hostname);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + requestId.hashCode();
    h += (h << 5) + agentId.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + hostname.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "AgentDisconnectedMessage{"
        + "requestId=" + requestId
        + ", agentId=" + agentId
        + ", name=" + name
        + ", hostname=" + hostname
        + "}";
  }
}
