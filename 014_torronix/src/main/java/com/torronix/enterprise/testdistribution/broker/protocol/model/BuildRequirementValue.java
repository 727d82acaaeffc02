package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.Generated;

// Immutable implementation containing value semantics
@ParametersAreNonnullByDefault
@Generated(from = "BuildRequirement", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
final class BuildRequirementValue extends BuildRequirement {

  @TaggedFieldSerializer.Tag(1)
  private final String value;
  private transient volatile long matcherState;
  private transient BuildRequirement.Matcher2 matcherCache;

  private BuildRequirementValue() {
    this.value = null;
  }

  private BuildRequirementValue(String asString) {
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
   * This instance is equal to all instances of {@code BuildRequirementValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BuildRequirementValue
        && equalTo((BuildRequirementValue) another);
  }

  private boolean equalTo(BuildRequirementValue another) {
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
  static BuildRequirementValue fromJson(String value) {
    return (BuildRequirementValue) BuildRequirementValue.of(value);
  }

  /**
   * Creates an immutable instance of {@link BuildRequirement}.
   * @param asString The value for the {@code asString} attribute
   * @return An immutable instance of BuildRequirement
   */
  public static BuildRequirement of(String asString) {
    return new BuildRequirementValue(asString);
  }

  @Override
  Matcher2 matcher() {
    if ((matcherState & 0x1L) == 0) { // Lazily computed once with double-checked locking
      synchronized (this) {
        if ((matcherState & 0x1L) == 0) {
          matcherCache = java.util.Objects.requireNonNull(super.matcher(), "matcher");
          matcherState |= 0x1L;
        }
      }
    }
    return matcherCache;
  }
}
