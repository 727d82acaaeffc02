package com.torronix.enterprise.coverage.upload;

import com.torronix.enterprise.selecttests.ClassNameHash;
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

@SuppressWarnings({"ImmutableEnumChecker", "unused"})
@ParametersAreNonnullByDefault
@Generated(from = "ClassNameHash", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ClassNameHashImpl
    implements ClassNameHash {
  private final long value;

  private ClassNameHashImpl() {
    this.value = 0L;
  }

  private ClassNameHashImpl(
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
   * This instance is equal to all instances of {@code ClassNameHashImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ClassNameHashImpl
        && equalsByValue((ClassNameHashImpl) another);
  }

  private boolean equalsByValue(ClassNameHashImpl another) {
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
   * Prints the immutable value {@code ClassNameHash} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ClassNameHash")
        .omitNullValues()
        .add("value", value)
        .toString();
  }

  /**
   * Construct a new immutable {@code ClassNameHash} instance.
   * @param value The value for the {@code value} attribute
   * @return An immutable ClassNameHash instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ClassNameHashImpl fromJson(long value) {
    return (ClassNameHashImpl) ClassNameHashImpl.of(value);
  }

  /**
   * Construct a new immutable {@code ClassNameHash} instance.
   * @param value The value for the {@code value} attribute
   * @return An immutable ClassNameHash instance
   */
  public static ClassNameHash of(long value) {
    return new ClassNameHashImpl(value);
  }

}
