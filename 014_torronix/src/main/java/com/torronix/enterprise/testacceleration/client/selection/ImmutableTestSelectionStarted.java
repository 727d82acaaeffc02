package com.torronix.enterprise.testacceleration.client.selection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestSelectionStarted}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTestSelectionStarted.create(...)}.
 */
@Generated(from = "TestSelectionStarted", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
final class ImmutableTestSelectionStarted implements TestSelectionStarted {
  private final Instant instant;
  private final PredictiveTestSelectionService.SelectionMode selectionMode;

  private ImmutableTestSelectionStarted() {
    this.instant = null;
    this.selectionMode = null;
  }

  private ImmutableTestSelectionStarted(Instant instant, PredictiveTestSelectionService.SelectionMode selectionMode) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.selectionMode = Objects.requireNonNull(selectionMode, "selectionMode");
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant instant() {
    return instant;
  }

  /**
   * @return The value of the {@code selectionMode} attribute
   */
  @Override
  public PredictiveTestSelectionService.SelectionMode selectionMode() {
    return selectionMode;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestSelectionStarted} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestSelectionStarted
        && equalTo((ImmutableTestSelectionStarted) another);
  }

  private boolean equalTo(ImmutableTestSelectionStarted another) {
    return instant.equals(another.instant)
        && selectionMode.equals(another.selectionMode);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code selectionMode}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + selectionMode.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestSelectionStarted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestSelectionStarted{"
        + "instant=" + instant
        + ", selectionMode=" + selectionMode
        + "}";
  }

  /**
   * Builds an instance of {@link TestSelectionStarted TestSelectionStarted}.
   * @param instant The value for the {@code instant} attribute 
   * @param selectionMode The value for the {@code selectionMode} attribute 
   * @return An immutable ImmutableTestSelectionStarted instance
   */
  public static TestSelectionStarted create(Instant instant, PredictiveTestSelectionService.SelectionMode selectionMode) {
    return new ImmutableTestSelectionStarted(instant, selectionMode);
  }
}
