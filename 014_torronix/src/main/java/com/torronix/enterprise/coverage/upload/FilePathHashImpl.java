package com.torronix.enterprise.coverage.upload;

import com.torronix.enterprise.selecttests.FilePathHash;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.scan.plugin.internal.dep.com.google.common.base.MoreObjects;
import com.torronix.scan.plugin.internal.dep.com.google.common.primitives.Longs;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressWarnings("unused")
@ParametersAreNonnullByDefault
@Generated(from = "FilePathHash", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class FilePathHashImpl
    implements FilePathHash {
  private final long value;

  private FilePathHashImpl() {
    this.value = 0L;
  }

  private FilePathHashImpl(
      long value) {
    this.value = value;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty(value = "value", required = true)
  @JsonValue
  @Override
  public long getValue() {
    return value;
  }

  /**
   * This instance is equal to all instances of {@code FilePathHashImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FilePathHashImpl
        && equalsByValue((FilePathHashImpl) another);
  }

  private boolean equalsByValue(FilePathHashImpl another) {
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
   * Prints the immutable value {@code FilePathHash} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FilePathHash")
        .omitNullValues()
        .add("value", value)
        .toString();
  }

  /**
   * Construct a new immutable {@code FilePathHash} instance.
   * @param value The value for the {@code value} attribute
   * @return An immutable FilePathHash instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static FilePathHashImpl fromJson(long value) {
    return (FilePathHashImpl) FilePathHashImpl.of(value);
  }

  /**
   * Construct a new immutable {@code FilePathHash} instance.
   * @param value The value for the {@code value} attribute
   * @return An immutable FilePathHash instance
   */
  public static FilePathHash of(long value) {
    return new FilePathHashImpl(value);
  }

}
