package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "PoolId", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutablePoolId implements PoolId {
  @TaggedFieldSerializer.Tag(1)
  private final String value;

  private ImmutablePoolId() {
    this.value = null;
  }

  private ImmutablePoolId(String value) {
    this.value = Objects.requireNonNull(value, "value");
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  @JsonProperty(required = true, value = "value")
  @JsonValue
  public String getValue() {
    return value;
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePoolId} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePoolId
        && equalTo((ImmutablePoolId) another);
  }

  private boolean equalTo(ImmutablePoolId another) {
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
    return "PoolId{"
        + "value=" + value
        + "}";
  }

  /**
   * @deprecated Use {@link #create(String)} instead.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutablePoolId fromJson(String value) {
    return (ImmutablePoolId) ImmutablePoolId.create(value);
  }

  /**
   * Creates an instance from the given value.
   * @param value The value of the {@code value} attribute
   * @return A new {@code PoolId} instance
   */
  public static PoolId create(String value) {
    return new ImmutablePoolId(value);
  }
}
