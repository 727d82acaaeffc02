package com.torronix.enterprise.coverage.upload;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.scan.plugin.internal.dep.com.google.common.base.MoreObjects;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "NonSelectionReasonId", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
public final class ImmutableNonSelectionReasonId implements NonSelectionReason {
  private final int id;

  private ImmutableNonSelectionReasonId() {
    this.id = 0;
  }

  private ImmutableNonSelectionReasonId(int id) {
    this.id = id;
  }

  /**
   * Returns the value of the {@code id} attribute
   */
  @JsonProperty(value="id", required=true)
  @JsonValue
  @Override
  public int getId() {
    return id;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNonSelectionReasonId} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNonSelectionReasonId
        && equalsByValue((ImmutableNonSelectionReasonId) another);
  }

  private boolean equalsByValue(ImmutableNonSelectionReasonId another) {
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

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NonSelectionReasonId")
        .omitNullValues()
        .add("id", id)
        .toString();
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNonSelectionReasonId fromJson(int json) {
    return (ImmutableNonSelectionReasonId) of(json);
  }

  /**
   * Creates an immutable instance of {@link NonSelectionReason}.
   * @param id The value for the {@code id} attribute
   * @return An immutable NonSelectionReasonId instance
   */
  public static NonSelectionReason of(int id) {
    return new ImmutableNonSelectionReasonId(id);
  }
}
