package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.Generated;

// Implementation of interface containing value semantics
@ParametersAreNonnullByDefault
@Generated(from = "PoolId", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
final class PoolIdValue implements PoolId {

  @TaggedFieldSerializer.Tag(1)
  private final String value;

  private PoolIdValue() {
    this.value = null;
  }

  private PoolIdValue(String value) {
    this.value = java.util.Objects.requireNonNull(value, "value");
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty(value = "value", required = true)
  @JsonValue
  @Override
  public String getValue() {
    return value;
  }

  /**
   * This instance is equal to all instances of {@code PoolIdValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PoolIdValue
        && equalTo((PoolIdValue) another);
  }

  private boolean equalTo(PoolIdValue another) {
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

  /**
   * Prints the immutable value {@code PoolId} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PoolId{value=" + value + "}";
  }

  @com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator(mode = com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator.Mode.DELEGATING)
  @Deprecated
  static PoolIdValue fromJson(String value) {
    return (PoolIdValue) PoolIdValue.of(value);
  }

  /**
   * Creates an immutable instance of {@link PoolId}.
   * @param value The value for the {@code value} attribute
   * @return An immutable instance of PoolId
   */
  public static PoolId of(String value) {
    return new PoolIdValue(value);
  }
}
