package com.torronix.enterprise.testdistribution.obfuscated.agents;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "AgentsEstimatedMessage", generator = "Immutables")
@SuppressFBWarnings()
@Immutable
final class ImmutableAgentsEstimatedMessage implements AgentsEstimatedMessage {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String requestId;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final int numAgents;

  private ImmutableAgentsEstimatedMessage() {
    this.requestId = null;
    this.numAgents = 0;
  }

  @Override
  public String getRequestId() {
    return requestId;
  }

  @Override
  public int getNumAgents() {
    return numAgents;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentsEstimatedMessage
        && equalTo((ImmutableAgentsEstimatedMessage) another);
  }

  private boolean equalTo(ImmutableAgentsEstimatedMessage another) {
    return requestId.equals(another.requestId)
        && numAgents == another.numAgents;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + requestId.hashCode();
    h += (h << 5) + numAgents;
    return h;
  }

  @Override
  public String toString() {
    return "AgentsEstimatedMessage{"
        + "requestId=" + requestId
        + ", numAgents=" + numAgents
        + "}";
  }
}
