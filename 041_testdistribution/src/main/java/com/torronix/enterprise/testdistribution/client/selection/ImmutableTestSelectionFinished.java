package com.torronix.enterprise.testdistribution.client.selection;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestSelectionFinished", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableTestSelectionFinished implements SelectionEvent {

  private final Instant timestamp;
  private final @Nullable SelectionResult result;
  private final @Nullable SelectionError failureType;
  private final @Nullable Throwable failure;
  private final List<String> warnings;
  private final boolean dryRun;
  private final boolean debugMode;

  private ImmutableTestSelectionFinished() {
    this.timestamp = null;
    this.result = null;
    this.failureType = null;
    this.failure = null;
    this.warnings = null;
    this.dryRun = false;
    this.debugMode = false;
  }

  private ImmutableTestSelectionFinished(Instant instant, @Nullable SelectionResult result, @Nullable SelectionError failureType, @Nullable Throwable failure, Iterable<String> warnings, boolean isDryRun, boolean isDebugMode) {
    this.timestamp = Objects.requireNonNull(instant, "instant");
    this.result = result;
    this.failureType = failureType;
    this.failure = failure;
    this.warnings = unmodifiableCopy(false, copyOf(warnings, true, false));
    this.dryRun = isDryRun;
    this.debugMode = isDebugMode;
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getTimestamp() {
    return timestamp;
  }

  /**
   * @return The value of the {@code result} attribute
   */
  @Override
  @Nullable
  public SelectionResult getResult() {
    return result;
  }

  /**
   * @return The value of the {@code failureType} attribute
   */
  @Override
  @Nullable
  public SelectionError getFailureType() {
    return failureType;
  }

  /**
   * @return The value of the {@code failure} attribute
   */
  @Override
  @Nullable
  public Throwable getFailure() {
    return failure;
  }

  /**
   * @return The value of the {@code warnings} attribute
   */
  @Override
  public List<String> getWarnings() {
    return warnings;
  }

  /**
   * @return The value of the {@code dryRun} attribute
   */
  @Override
  public boolean isDryRun() {
    return dryRun;
  }

  /**
   * @return The value of the {@code debugMode} attribute
   */
  @Override
  public boolean isDebugMode() {
    return debugMode;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestSelectionFinished} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestSelectionFinished
        && equalTo(0, (ImmutableTestSelectionFinished) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestSelectionFinished another) {
    return timestamp.equals(another.timestamp)
        && Objects.equals(result, another.result)
        && Objects.equals(failureType, another.failureType)
        && Objects.equals(failure, another.failure)
        && warnings.equals(another.warnings)
        && dryRun == another.dryRun
        && debugMode == another.debugMode;
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code result}, {@code failureType}, {@code failure}, {@code warnings}, {@code isDryRun}, {@code isDebugMode}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + timestamp.hashCode();
    h += (h << 5) + Objects.hashCode(result);
    h += (h << 5) + Objects.hashCode(failureType);
    h += (h << 5) + Objects.hashCode(failure);
    h += (h << 5) + warnings.hashCode();
    h += (h << 5) + Boolean.hashCode(dryRun);
    h += (h << 5) + Boolean.hashCode(debugMode);
    return h;
  }

  /**
   * Prints the immutable value {@code TestSelectionFinished} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestSelectionFinished{"
        + "instant=" + timestamp
        + ", result=" + result
        + ", failureType=" + failureType
        + ", failure=" + failure
        + ", warnings=" + warnings
        + ", isDryRun=" + dryRun
        + ", isDebugMode=" + debugMode
        + "}";
  }

  /**
   * Construct a new immutable {@code SelectionEvent} instance.
   * @param instant The value for the {@code instant} attribute
   * @param result The value for the {@code result} attribute
   * @param failureType The value for the {@code failureType} attribute
   * @param failure The value for the {@code failure} attribute
   * @param warnings The value for the {@code warnings} attribute
   * @return An immutable SelectionEvent instance
   */
  public static SelectionEvent of(Instant instant, @Nullable SelectionResult result, @Nullable SelectionError failureType, @Nullable Throwable failure, List<String> warnings, boolean isDryRun, boolean isDebugMode) {
    return of(instant, result, failureType, failure, (Iterable<String>) warnings, isDryRun, isDebugMode);
  }

  /**
   * Construct a new immutable {@code SelectionEvent} instance.
   * @param instant The value for the {@code instant} attribute
   * @param result The value for the {@code result} attribute
   * @param failureType The value for the {@code failureType} attribute
   * @param failure The value for the {@code failure} attribute
   * @param warnings The value for the {@code warnings} attribute
   * @return An immutable SelectionEvent instance
   */
  public static SelectionEvent of(Instant instant, @Nullable SelectionResult result, @Nullable SelectionError failureType, @Nullable Throwable failure, Iterable<String> warnings, boolean isDryRun, boolean isDebugMode) {
    return validate(new ImmutableTestSelectionFinished(instant, result, failureType, failure, warnings, isDryRun, isDebugMode));
  }

  private static ImmutableTestSelectionFinished validate(ImmutableTestSelectionFinished instance) {
    instance.check();
    return instance;
  }

  private static <T> List<T> copyOf(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    List<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> unmodifiableCopy(boolean clone, List<T> list) {
    switch (list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}
