package com.torronix.enterprise.testdistribution.client.model;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "BuildRequirement", generator = "Immutables")
@SuppressFBWarnings
final class BuildRequirementValue implements BuildRequirement {
  private final String value;

  private BuildRequirementValue() {
    this.value = null;
  }

  private BuildRequirementValue(String value) {
    this.value = Objects.requireNonNull(value, "value");
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public String getValue() {
    return value;
  }

  /**
   * This instance is equal to all instances of {@code BuildRequirementValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof BuildRequirementValue
        && isEqualTo((BuildRequirementValue) another);
  }

  private boolean isEqualTo(BuildRequirementValue another) {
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
   * Prints the immutable value {@code BuildRequirement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "BuildRequirement{"
        + "value=" + value
        + "}";
  }

  /**
   * Constructs a new immutable {@code BuildRequirement} instance.
   * @param value The value for the {@code value} attribute
   * @return An immutable BuildRequirement instance
   */
  public static BuildRequirement of(String value) {
    return new BuildRequirementValue(value);
  }
}
