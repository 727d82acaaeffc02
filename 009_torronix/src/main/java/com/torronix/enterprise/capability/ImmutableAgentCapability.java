package com.torronix.enterprise.capability;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "AgentCapability", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableAgentCapability extends AgentCapability {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String value;

  private ImmutableAgentCapability() {
    this.value = null;
  }

  private ImmutableAgentCapability(String value) {
    this.value = Objects.requireNonNull(value, "value");
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public String getValue() {
    return value;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAgentCapability} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentCapability
        && equalTo((ImmutableAgentCapability) another);
  }

  private boolean equalTo(ImmutableAgentCapability another) {
    return value.equals(another.value);
  }

  /**
   * Computes a hash code from attributes: {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + value.hashCode();
    return h;
  }

  public static AgentCapability of(String value) {
    return new ImmutableAgentCapability(value);
  }
}
