package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.maven.extension.internal.dep.com.google.common.base.MoreObjects;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Longs;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "ClassNameHash", generator = "Immutables")
public final class ImmutableClassNameHash implements ClassNameHash {
  private final long value;

  private ImmutableClassNameHash() {
    this.value = 0L;
  }

  private ImmutableClassNameHash(long value) {
    this.value = value;
  }

  @JsonProperty("value")
  @JsonValue
  @Override
  public long getValue() {
    return value;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableClassNameHash
        && equalTo(0, (ImmutableClassNameHash) another);
  }

  private boolean equalTo(int synthetic, ImmutableClassNameHash another) {
    return value == another.value;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Longs.hashCode(value);
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects
        .toStringHelper("ClassNameHash")
        .omitNullValues()
        .add("value", value)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableClassNameHash fromJson(long value) {
    ImmutableClassNameHash instance = (ImmutableClassNameHash) of(value);
    return instance;
  }

  /**
   * Creates an immutable instance of {@link ClassNameHash ClassNameHash}.
   * @param value The value for value
   * @return An immutable instance of ClassNameHash
   */
  public static ClassNameHash of(long value) {
    return new ImmutableClassNameHash(value);
  }
}
