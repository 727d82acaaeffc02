package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AllTestsCompleted", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class AllTestsCompleted implements RetryOutcome {
  private final boolean isPassed;
  private final int retries;
  private final Set<TestId> failedRetryableTests;
  private final Set<RetrySelector> retrySelectors;

  private AllTestsCompleted() {
    this.isPassed = false;
    this.retries = 0;
    this.failedRetryableTests = null;
    this.retrySelectors = null;
  }

  private AllTestsCompleted(
      boolean isPassed,
      int retries,
      Iterable<? extends TestId> failedRetryableTests,
      Iterable<? extends RetrySelector> retrySelectors) {
    this.isPassed = isPassed;
    this.retries = retries;
    this.failedRetryableTests = createUnmodifiableSet(createSafeList(failedRetryableTests, true, false));
    this.retrySelectors = createUnmodifiableSet(createSafeList(retrySelectors, true, false));
  }

  /**
   * @return The value of the {@code isPassed} attribute
   */
  @Override
  public boolean isPassed() {
    return isPassed;
  }

  /**
   * @return The value of the {@code retries} attribute
   */
  @Override
  public int getRetries() {
    return retries;
  }

  /**
   * @return The value of the {@code failedRetryableTests} attribute
   */
  @Override
  public Set<TestId> getFailedRetryableTests() {
    return failedRetryableTests;
  }

  /**
   * @return The value of the {@code retrySelectors} attribute
   */
  @Override
  public Set<RetrySelector> getRetrySelectors() {
    return retrySelectors;
  }

  /**
   * This instance is equal to all instances of {@code AllTestsCompleted} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AllTestsCompleted
        && equalsByValue((AllTestsCompleted) another);
  }

  private boolean equalsByValue(AllTestsCompleted another) {
    return isPassed == another.isPassed
        && retries == another.retries
        && failedRetryableTests.equals(another.failedRetryableTests)
        && retrySelectors.equals(another.retrySelectors);
  }

  /**
   * Computes a hash code from attributes: {@code isPassed}, {@code retries}, {@code failedRetryableTests}, {@code retrySelectors}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Boolean.hashCode(isPassed);
    h += (h << 5) + retries;
    h += (h << 5) + failedRetryableTests.hashCode();
    h += (h << 5) + retrySelectors.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AllTestsCompleted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AllTestsCompleted{"
        + "isPassed=" + isPassed
        + ", retries=" + retries
        + ", failedRetryableTests=" + failedRetryableTests
        + ", retrySelectors=" + retrySelectors
        + "}";
  }

  /**
   * Construct a new immutable {@code AllTestsCompleted} instance from sets.
   * @param isPassed The value for the {@code isPassed} attribute
   * @param retries The value for the {@code retries} attribute
   * @param failedRetryableTests The value for the {@code failedRetryableTests} attribute
   * @param retrySelectors The value for the {@code retrySelectors} attribute
   * @return An immutable AllTestsCompleted instance
   */
  public static RetryOutcome of(boolean isPassed, int retries, Set<TestId> failedRetryableTests, Set<RetrySelector> retrySelectors) {
    return of(isPassed, retries, (Iterable<? extends TestId>) failedRetryableTests, (Iterable<? extends RetrySelector>) retrySelectors);
  }

  /**
   * Construct a new immutable {@code AllTestsCompleted} instance.
   * @param isPassed The value for the {@code isPassed} attribute
   * @param retries The value for the {@code retries} attribute
   * @param failedRetryableTests The value for the {@code failedRetryableTests} attribute
   * @param retrySelectors The value for the {@code retrySelectors} attribute
   * @return An immutable AllTestsCompleted instance
   */
  public static RetryOutcome of(boolean isPassed, int retries, Iterable<? extends TestId> failedRetryableTests, Iterable<? extends RetrySelector> retrySelectors) {
    return new AllTestsCompleted(isPassed, retries, failedRetryableTests, retrySelectors);
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>(size);
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> Set<T> createUnmodifiableSet(List<? extends T> list) {
    switch (list.size()) {
    case 0: return Collections.emptySet();
    case 1: return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<>(list.size() * 4 / 3 + 1);
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
