package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AgentCapability", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableAgentCapability extends AgentCapability {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String value;

  private ImmutableAgentCapability() {
    this.value = null;
  }

  private ImmutableAgentCapability(String value) {
    this.value = Objects.requireNonNull(value, "value");
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentCapability
        && isEqualTo((ImmutableAgentCapability) another);
  }

  private boolean isEqualTo(ImmutableAgentCapability another) {
    return value.equals(another.value);
  }

  @Override
  public int hashCode() {
    int hash = 5381;
    hash += (hash << 5) + value.hashCode();
    return hash;
  }

  public static AgentCapability of(String value) {
    return new ImmutableAgentCapability(value);
  }
}
