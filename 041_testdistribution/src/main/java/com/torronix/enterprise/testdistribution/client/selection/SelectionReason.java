package com.torronix.enterprise.testdistribution.client.selection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestSelectionResult.SelectionReason", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class SelectionReason implements SelectionResult.SelectedReason {
  private final int id;
  private final String description;

  private SelectionReason() {
    this.id = 0;
    this.description = null;
  }

  private SelectionReason(int id, String description) {
    this.id = id;
    this.description = Objects.requireNonNull(description, "description");
  }

  @Override
  public int getId() {
    return id;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof SelectionReason
        && fieldsEqual(0, (SelectionReason) another);
  }

  // The int parameter is unused; it only distinguishes this overload.
  private boolean fieldsEqual(int marker, SelectionReason another) {
    return id == another.id
        && description.equals(another.description);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id;
    h += (h << 5) + description.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "SelectionReason{"
        + "id=" + id
        + ", description=" + description
        + "}";
  }

  public static SelectionResult.SelectedReason of(int id, String description) {
    return new SelectionReason(id, description);
  }
}
