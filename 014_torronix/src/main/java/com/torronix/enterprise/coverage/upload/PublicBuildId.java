package com.torronix.enterprise.coverage.upload;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.scan.plugin.internal.dep.com.google.common.base.MoreObjects;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "PublicBuildId", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class PublicBuildId implements BuildIdentifier {
  private final String value;

  private PublicBuildId() {
    this.value = null;
  }

  private PublicBuildId(String value) {
    this.value = Objects.requireNonNull(value, "value");
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  @JsonProperty(value = "value", required = true)
  @JsonValue
  public String getValue() {
    return value;
  }

  /**
   * This instance is equal to all instances of {@code PublicBuildId} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PublicBuildId
        && equalsByValue((PublicBuildId) another);
  }

  private boolean equalsByValue(PublicBuildId another) {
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
   * Prints the immutable value {@code PublicBuildId} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("PublicBuildId")
        .omitNullValues()
        .add("value", value)
        .toString();
  }

  /**
   * @deprecated for use by the JSON framework only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PublicBuildId fromJson(String value) {
    return (PublicBuildId) of(value);
  }

  /**
   * Construct a new immutable {@code PublicBuildId} instance.
   * @param value The value for the {@code value} attribute
   * @return An immutable PublicBuildId instance
   */
  public static BuildIdentifier of(String value) {
    return new PublicBuildId(value);
  }
}
