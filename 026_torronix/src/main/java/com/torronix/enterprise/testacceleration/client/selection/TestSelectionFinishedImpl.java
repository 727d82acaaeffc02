package com.torronix.enterprise.testacceleration.client.selection;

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
final class TestSelectionFinishedImpl implements SelectionResult {
  private final Instant instant;
  private final @Nullable TestOutcome result;
  private final @Nullable ConfigurationFailure failureType;
  private final @Nullable Throwable failure;
  private final List<String> warnings;
  private final boolean isDryRun;
  private final boolean isDebugMode;

  private TestSelectionFinishedImpl() {
    this.instant = null;
    this.result = null;
    this.failureType = null;
    this.failure = null;
    this.warnings = null;
    this.isDryRun = false;
    this.isDebugMode = false;
  }

  private TestSelectionFinishedImpl(
      Instant instant,
      @Nullable TestOutcome result,
      @Nullable ConfigurationFailure failureType,
      @Nullable Throwable failure,
      Iterable<String> warnings,
      boolean isDryRun,
      boolean isDebugMode) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.result = result;
    this.failureType = failureType;
    this.failure = failure;
    this.warnings = makeUnmodifiable(false, copyOf(warnings, true, false));
    this.isDryRun = isDryRun;
    this.isDebugMode = isDebugMode;
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code result} attribute
   */
  @Override
  public @Nullable TestOutcome getResult() {
    return result;
  }

  /**
   * @return The value of the {@code failureType} attribute
   */
  @Override
  public @Nullable ConfigurationFailure getFailureType() {
    return failureType;
  }

  /**
   * @return The value of the {@code failure} attribute
   */
  @Override
  public @Nullable Throwable getFailure() {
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
   * @return The value of the {@code isDryRun} attribute
   */
  @Override
  public boolean isDryRun() {
    return isDryRun;
  }

  /**
   * @return The value of the {@code isDebugMode} attribute
   */
  @Override
  public boolean isDebugMode() {
    return isDebugMode;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestSelectionFinishedImpl
        && sameAs(0, (TestSelectionFinishedImpl) another);
  }

  private boolean sameAs(int unused, TestSelectionFinishedImpl another) {
    return instant.equals(another.instant)
        && Objects.equals(result, another.result)
        && Objects.equals(failureType, another.failureType)
        && Objects.equals(failure, another.failure)
        && warnings.equals(another.warnings)
        && isDryRun == another.isDryRun
        && isDebugMode == another.isDebugMode;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + Objects.hashCode(result);
    h += (h << 5) + Objects.hashCode(failureType);
    h += (h << 5) + Objects.hashCode(failure);
    h += (h << 5) + warnings.hashCode();
    h += (h << 5) + Boolean.hashCode(isDryRun);
    h += (h << 5) + Boolean.hashCode(isDebugMode);
    return h;
  }

  @Override
  public String toString() {
    return "TestSelectionFinished{"
        + "instant=" + instant
        + ", result=" + result
        + ", failureType=" + failureType
        + ", failure=" + failure
        + ", warnings=" + warnings
        + ", isDryRun=" + isDryRun
        + ", isDebugMode=" + isDebugMode
        + "}";
  }

  /**
   * Construct a new immutable {@code TestSelectionFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param result The value for the {@code result} attribute
   * @param failureType The value for the {@code failureType} attribute
   * @param failure The value for the {@code failure} attribute
   * @param warnings The value for the {@code warnings} attribute
   * @param isDryRun The value for the {@code isDryRun} attribute
   * @param isDebugMode The value for the {@code isDebugMode} attribute
   * @return An immutable TestSelectionFinished instance
   */
  public static SelectionResult of(Instant instant, @Nullable TestOutcome result, @Nullable ConfigurationFailure failureType, @Nullable Throwable failure, List<String> warnings, boolean isDryRun, boolean isDebugMode) {
    return of(instant, result, failureType, failure, (Iterable<String>) warnings, isDryRun, isDebugMode);
  }

  /**
   * Construct a new immutable {@code TestSelectionFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param result The value for the {@code result} attribute
   * @param failureType The value for the {@code failureType} attribute
   * @param failure The value for the {@code failure} attribute
   * @param warnings The value for the {@code warnings} attribute
   * @param isDryRun The value for the {@code isDryRun} attribute
   * @param isDebugMode The value for the {@code isDebugMode} attribute
   * @return An immutable TestSelectionFinished instance
   */
  public static SelectionResult of(Instant instant, @Nullable TestOutcome result, @Nullable ConfigurationFailure failureType, @Nullable Throwable failure, Iterable<String> warnings, boolean isDryRun, boolean isDebugMode) {
    return validate(new TestSelectionFinishedImpl(instant, result, failureType, failure, warnings, isDryRun, isDebugMode));
  }

  private static TestSelectionFinishedImpl validate(TestSelectionFinishedImpl instance) {
    instance.check();
    return instance;
  }

  private static <T> List<T> copyOf(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    if (iterable instanceof Collection<?>) {
      if (((Collection<?>) iterable).size() == 0) {
        return Collections.emptyList();
      }
      List<T> list = new ArrayList<>();
      for (T element : iterable) {
        if (!(skipNulls && element == null)) {
          if (checkNulls) Objects.requireNonNull(element, "element");
          list.add(element);
        }
      }
      return list;
    }

    List<T> list = new ArrayList<>();
    for (T element : iterable) {
      if (!(skipNulls && element == null)) {
        if (checkNulls) Objects.requireNonNull(element, "element");
        list.add(element);
      }
    }
    return list;
  }

  private static <T> List<T> makeUnmodifiable(boolean clone, List<T> list) {
    switch (list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        if (list instanceof ArrayList<?>) ((ArrayList<?>) list).trimToSize();
        return Collections.unmodifiableList(list);
      }
    }
  }
}
