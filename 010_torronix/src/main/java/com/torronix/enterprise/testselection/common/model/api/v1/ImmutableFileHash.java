package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.maven.extension.internal.dep.com.google.common.base.MoreObjects;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Longs;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(from = "FileHash", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
public final class ImmutableFileHash implements FileHash {
  private final long value;

  private ImmutableFileHash() {
    this.value = 0L;
  }

  private ImmutableFileHash(long value) {
    this.value = value;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty("value")
  @JsonValue
  @Override
  public long getValue() {
    return value;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFileHash} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileHash
        && equalTo(0, (ImmutableFileHash) another);
  }

  @SuppressWarnings("MethodCanBeStatic")
  private boolean equalTo(int synthetic, ImmutableFileHash another) {
    return value == another.value;
  }

  /**
   * Computes a hash code from attributes: {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Longs.hashCode(value);
    return h;
  }

  /**
   * Prints the immutable value {@code FileHash} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FileHash")
        .omitNullValues()
        .add("value", value)
        .toString();
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This is an easy-to-use adapter factory for already deprecated {@code fromJson()} creator
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFileHash fromJson(long value) {
    return (ImmutableFileHash) ImmutableFileHash.of(value);
  }

  /**
   * Construct a new immutable {@code FileHash} instance.
   * @param value The value for the {@code value} attribute
   * @return An immutable FileHash instance
   */
  public static FileHash of(long value) {
    return new ImmutableFileHash(value);
  }
}
