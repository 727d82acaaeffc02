package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.maven.extension.internal.dep.com.google.common.base.MoreObjects;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(from = "NonSelectionReasonId", generator = "Immutables")
@SuppressWarnings({"all", "WrongImportPosition"})
@SuppressFBWarnings
public final class ImmutableNonSelectionReasonId implements NonSelectionReasonId {
  private final int id;

  private ImmutableNonSelectionReasonId() {
    this.id = 0;
  }

  private ImmutableNonSelectionReasonId(int id) {
    this.id = id;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @JsonValue
  @Override
  public int getId() {
    return id;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNonSelectionReasonId
        && equalTo(0, (ImmutableNonSelectionReasonId) another);
  }

  private boolean equalTo(int synthetic, ImmutableNonSelectionReasonId another) {
    return id == another.id;
  }

  /**
   * Computes a hash code from attributes: {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id;
    return h;
  }

  /**
   * Prints the immutable value {@code NonSelectionReasonId} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NonSelectionReasonId")
        .omitNullValues()
        .add("id", id)
        .toString();
  }

  /**
   * Creates an instance from its JSON value, the {@code id} attribute.
   * @param id The value for the {@code id} attribute
   * @return An immutable NonSelectionReasonId instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNonSelectionReasonId fromJson(int id) {
    return (ImmutableNonSelectionReasonId) of(id);
  }

  /**
   * Construct a new immutable {@code NonSelectionReasonId} instance.
   * @param id The value for the {@code id} attribute
   * @return An immutable NonSelectionReasonId instance
   */
  public static NonSelectionReasonId of(int id) {
    return new ImmutableNonSelectionReasonId(id);
  }
}
