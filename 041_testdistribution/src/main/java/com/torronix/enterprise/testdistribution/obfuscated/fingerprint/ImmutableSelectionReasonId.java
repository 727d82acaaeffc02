package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import com.torronix.enterprise.testdistribution.obfuscated.guavabase.MoreObjects;
import com.torronix.enterprise.testdistribution.obfuscated.jacksonannotation.JsonCreator;
import com.torronix.enterprise.testdistribution.obfuscated.jacksonannotation.JsonProperty;
import com.torronix.enterprise.testdistribution.obfuscated.jacksonannotation.JsonValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link SelectionReasonId}.
 */
@Generated(from = "SelectionReasonId", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableSelectionReasonId
implements SelectionReasonId {
  private final int id;

  private ImmutableSelectionReasonId() {
    this.id = 0;
  }

  private ImmutableSelectionReasonId(int id) {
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
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSelectionReasonId
        && equalTo(0, (ImmutableSelectionReasonId) another);
  }

  private boolean equalTo(int synthetic, ImmutableSelectionReasonId another) {
    return id == another.id;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id;
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SelectionReasonId")
        .omitNullValues()
        .add("id", id)
        .toString();
  }

  /**
   * @deprecated Delegating JSON creator for {@link ImmutableSelectionReasonId}.
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSelectionReasonId fromJson(int jsonValue) {
    ImmutableSelectionReasonId instance = (ImmutableSelectionReasonId) of(jsonValue);
    return instance;
  }

  /**
   * Construct a new immutable {@code SelectionReasonId} instance.
   * @param id The value for the {@code id} attribute
   * @return An immutable SelectionReasonId instance
   */
  public static SelectionReasonId of(int id) {
    return new ImmutableSelectionReasonId(id);
  }
}
