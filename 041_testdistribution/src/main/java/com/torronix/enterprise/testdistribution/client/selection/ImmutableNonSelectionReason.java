package com.torronix.enterprise.testdistribution.client.selection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestSelectionResult.NonSelectionReason", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableNonSelectionReason implements SelectionResult.NotSelectedReason {
  private final int id;
  private final String description;

  private ImmutableNonSelectionReason() {
    this.id = 0;
    this.description = null;
  }

  private ImmutableNonSelectionReason(int id, String description) {
    this.id = id;
    this.description = Objects.requireNonNull(description, "description");
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public int getId() {
    return id;
  }

  /**
   * @return The value of the {@code description} attribute
   */
  @Override
  public String getDescription() {
    return description;
  }

  /**
   * This instance is equal to instances of {@code ImmutableNonSelectionReason} with equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNonSelectionReason
        && fieldsEqual(0, (ImmutableNonSelectionReason) another);
  }

  private boolean fieldsEqual(int synthetic, ImmutableNonSelectionReason another) {
    return id == another.id
        && description.equals(another.description);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code description}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id;
    h += (h << 5) + description.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NonSelectionReason} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "NonSelectionReason{"
        + "id=" + id
        + ", description=" + description
        + "}";
  }

  /**
   * @param id A value for id
   * @param description A value for description
   * @return An immutable instance of NonSelectionReason
   */
  public static SelectionResult.NotSelectedReason of(int id, String description) {
    return new ImmutableNonSelectionReason(id, description);
  }
}
