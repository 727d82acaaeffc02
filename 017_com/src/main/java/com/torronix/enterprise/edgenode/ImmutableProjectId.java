package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.testdistribution.broker.protocol.model.ProjectId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ProjectId", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableProjectId implements ProjectId {
  @TaggedFieldSerializer.Tag(1)
  private final String value;

  private ImmutableProjectId() {
    this.value = null;
  }

  private ImmutableProjectId(String value) {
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
   * This instance is equal to all instances of {@code ImmutableProjectId} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableProjectId
        && equalTo((ImmutableProjectId) another);
  }

  private boolean equalTo(ImmutableProjectId another) {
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
   * Prints the immutable value {@code ProjectId} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ProjectId{"
        + "value=" + value
        + "}";
  }

  /**
   * @deprecated Use {@link #create(String)} instead.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableProjectId fromJson(String value) {
    return (ImmutableProjectId) ImmutableProjectId.create(value);
  }

  /**
   * Creates an instance from the given value.
   * @param value The value of the {@code value} attribute
   * @return A new {@code ProjectId} instance
   */
  public static ProjectId create(String value) {
    return new ImmutableProjectId(value);
  }
}
