package com.torronix.enterprise.testdistribution.obfuscated.selection;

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
final class ImmutableTestSelectionFinished implements TestSelectionFinished {
  private final Instant instant;
  private final @Nullable TestSelectionResult result;
  private final @Nullable SelectionFailureType failureType;
  private final @Nullable Throwable failure;
  private final List<String> warnings;
  private final boolean dryRun;

  private ImmutableTestSelectionFinished() {
    this.instant = null;
    this.result = null;
    this.failureType = null;
    this.failure = null;
    this.warnings = null;
    this.dryRun = false;
  }

  private ImmutableTestSelectionFinished(
      Instant instant,
      @Nullable TestSelectionResult result,
      @Nullable SelectionFailureType failureType,
      @Nullable Throwable failure,
      Iterable<String> warnings,
      boolean isDryRun) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.result = result;
    this.failureType = failureType;
    this.failure = failure;
    this.warnings = ImmutableTestSelectionFinished.unmodifiableCopy(false, ImmutableTestSelectionFinished.copyWarnings(warnings, true, false));
    this.dryRun = isDryRun;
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
  public @Nullable TestSelectionResult getResult() {
    return result;
  }

  /**
   * @return The value of the {@code failureType} attribute
   */
  @Override
  public @Nullable SelectionFailureType getFailureType() {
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
   * @return The value of the {@code dryRun} attribute
   */
  @Override
  public boolean isDryRun() {
    return dryRun;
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
    return instant.equals(another.instant)
        && Objects.equals(result, another.result)
        && Objects.equals(failureType, another.failureType)
        && Objects.equals(failure, another.failure)
        && warnings.equals(another.warnings)
        && dryRun == another.dryRun;
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code result}, {@code failureType}, {@code failure}, {@code warnings}, {@code dryRun}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + Objects.hashCode(result);
    h += (h << 5) + Objects.hashCode(failureType);
    h += (h << 5) + Objects.hashCode(failure);
    h += (h << 5) + warnings.hashCode();
    h += (h << 5) + Boolean.hashCode(dryRun);
    return h;
  }

  /**
   * Prints the immutable value {@code TestSelectionFinished} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestSelectionFinished{"
        + "instant=" + instant
        + ", result=" + result
        + ", failureType=" + failureType
        + ", failure=" + failure
        + ", warnings=" + warnings
        + ", isDryRun=" + dryRun
        + "}";
  }

  /**
   * Construct a new immutable {@code TestSelectionFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param result The value for the {@code result} attribute
   * @param failureType The value for the {@code failureType} attribute
   * @param failure The value for the {@code failure} attribute
   * @param warnings The value for the {@code warnings} attribute
   * @param isDryRun The value for the {@code dryRun} attribute
   * @return An immutable TestSelectionFinished instance
   */
  public static TestSelectionFinished of(
      Instant instant,
      @Nullable TestSelectionResult result,
      @Nullable SelectionFailureType failureType,
      @Nullable Throwable failure,
      List<String> warnings,
      boolean isDryRun) {
    return of(instant, result, failureType, failure, (Iterable<String>) warnings, isDryRun);
  }

  /**
   * Construct a new immutable {@code TestSelectionFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param result The value for the {@code result} attribute
   * @param failureType The value for the {@code failureType} attribute
   * @param failure The value for the {@code failure} attribute
   * @param warnings The value for the {@code warnings} attribute
   * @param isDryRun The value for the {@code dryRun} attribute
   * @return An immutable TestSelectionFinished instance
   */
  public static TestSelectionFinished of(
      Instant instant,
      @Nullable TestSelectionResult result,
      @Nullable SelectionFailureType failureType,
      @Nullable Throwable failure,
      Iterable<String> warnings,
      boolean isDryRun) {
    return ImmutableTestSelectionFinished.validated(new ImmutableTestSelectionFinished(
        instant,
        result,
        failureType,
        failure,
        warnings,
        isDryRun));
  }

  private static ImmutableTestSelectionFinished validated(ImmutableTestSelectionFinished instance) {
    instance.validate();
    return instance;
  }

  private static <T> List<T> copyWarnings(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    List<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (!(skipNulls && element == null)) {
        if (checkNulls) Objects.requireNonNull(element, "element");
        list.add(element);
      }
    }
    return list;
  }

  private static <T> List<T> unmodifiableCopy(boolean clone, List<T> list) {
    switch (list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      }
      if (list instanceof ArrayList<?>) {
        ((ArrayList<?>) list).trimToSize();
      }
      return Collections.unmodifiableList(list);
    }
  }
}
