package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AgentStatusMessage", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableAgentStatusMessage implements AgentStatusMessage {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final Instant instant;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final String message;

  private ImmutableAgentStatusMessage() {
    this.instant = null;
    this.message = null;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentStatusMessage
        && isEqualTo((ImmutableAgentStatusMessage) another);
  }

  private boolean isEqualTo(ImmutableAgentStatusMessage another) {
    return instant.equals(another.instant)
        && message.equals(another.message);
  }

  @Override
  public int hashCode() {
    int hash = 5381;
    hash += (hash << 5) + instant.hashCode();
    hash += (hash << 5) + message.hashCode();
    return hash;
  }

  @Override
  public String toString() {
    return "AgentStatusMessage{"
        + "instant=" + instant
        + ", message=" + message
        + "}";
  }
}
