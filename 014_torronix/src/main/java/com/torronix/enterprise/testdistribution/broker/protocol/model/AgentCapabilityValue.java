package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.Generated;

// Immutable implementation containing value semantics
@ParametersAreNonnullByDefault
@Generated(from = "AgentCapability", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
final class AgentCapabilityValue extends AgentCapability {

  @TaggedFieldSerializer.Tag(1)
  private final String value;

  private AgentCapabilityValue() {
    this.value = null;
  }

  private AgentCapabilityValue(String asString) {
    this.value = java.util.Objects.requireNonNull(asString, "asString");
  }

  /**
   * @return The value of the {@code asString} attribute
   */
  @JsonProperty(value = "asString", required = true)
  @JsonValue
  @Override
  public String asString() {
    return value;
  }

  /**
   * This instance is equal to all instances of {@code AgentCapabilityValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AgentCapabilityValue
        && equalTo((AgentCapabilityValue) another);
  }

  private boolean equalTo(AgentCapabilityValue another) {
    return value.equals(another.value);
  }

  /**
   * Computes a hash code from attributes: {@code asString}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + value.hashCode();
    return h;
  }

  @com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator(mode = com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator.Mode.DELEGATING)
  @Deprecated
  static AgentCapabilityValue fromJson(String value) {
    return (AgentCapabilityValue) AgentCapabilityValue.of(value);
  }

  /**
   * Creates an immutable instance of {@link AgentCapability}.
   * @param asString The value for the {@code asString} attribute
   * @return An immutable instance of AgentCapability
   */
  public static AgentCapability of(String asString) {
    return new AgentCapabilityValue(asString);
  }
}
