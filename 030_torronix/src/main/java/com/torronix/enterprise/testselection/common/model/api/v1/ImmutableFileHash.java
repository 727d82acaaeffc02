package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.maven.extension.internal.dep.com.google.common.base.MoreObjects;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Longs;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "FileHash", generator = "Immutables")
public final class ImmutableFileHash implements FileHash {
  private final long value;

  private ImmutableFileHash() {
    this.value = 0L;
  }

  private ImmutableFileHash(long value) {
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
    return another instanceof ImmutableFileHash
        && equalTo(0, (ImmutableFileHash) another);
  }

  private boolean equalTo(int synthetic, ImmutableFileHash another) {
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
        .toStringHelper("FileHash")
        .omitNullValues()
        .add("value", value)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFileHash fromJson(long value) {
    ImmutableFileHash instance = (ImmutableFileHash) of(value);
    return instance;
  }

  /**
   * Creates an immutable instance of {@link FileHash FileHash}.
   * @param value The value for value
   * @return An immutable instance of FileHash
   */
  public static FileHash of(long value) {
    return new ImmutableFileHash(value);
  }
}
