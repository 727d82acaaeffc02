package com.torronix.enterprise.testacceleration.client.d.results;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryTestSelector;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestPartitionOutcome.PartitionResult}.
 */
@SuppressWarnings({"all"})
@SuppressFBWarnings
@Generated(from = "TestPartitionFinished.TestPartitionResult", generator = "Immutables")
final class ImmutablePartitionResult implements TestPartitionOutcome.PartitionResult {
  private final TestPartitionOutcome.PartitionResult.Status status;
  private final @Nullable Integer retries;
  private final @Nullable Throwable throwable;
  private final Set<RetryTestSelector> retryTestSelectors;

  private ImmutablePartitionResult() {
    this.status = null;
    this.retries = null;
    this.throwable = null;
    this.retryTestSelectors = null;
  }

  private ImmutablePartitionResult(
      TestPartitionOutcome.PartitionResult.Status status,
      @Nullable Integer retries,
      @Nullable Throwable throwable,
      Iterable<? extends RetryTestSelector> retryTestSelectors) {
    this.status = Objects.requireNonNull(status, "status");
    this.retries = retries;
    this.throwable = throwable;
    this.retryTestSelectors = toUnmodifiableSet(copyToList(retryTestSelectors, true, false));
  }

  /**
   * @return The value of the {@code status} attribute
   */
  @Override
  public TestPartitionOutcome.PartitionResult.Status status() {
    return status;
  }

  /**
   * @return The value of the {@code retries} attribute, may be nullable
   */
  @Override
  public @Nullable Integer retries() {
    return retries;
  }

  /**
   * @return The value of the {@code throwable} attribute, may be nullable
   */
  @Override
  public @Nullable Throwable throwable() {
    return throwable;
  }

  /**
   * @return The value of the {@code retryTestSelectors} attribute
   */
  @Override
  public Set<RetryTestSelector> retryTestSelectors() {
    return retryTestSelectors;
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePartitionResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePartitionResult
        && equalTo(0, (ImmutablePartitionResult) another);
  }

  private boolean equalTo(int synthetic, ImmutablePartitionResult another) {
    return status.equals(another.status)
        && Objects.equals(retries, another.retries)
        && Objects.equals(throwable, another.throwable)
        && retryTestSelectors.equals(another.retryTestSelectors);
  }

  /**
   * Computes a hash code from attributes: {@code status}, {@code retries}, {@code throwable}, {@code retryTestSelectors}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + status.hashCode();
    h += (h << 5) + Objects.hashCode(retries);
    h += (h << 5) + Objects.hashCode(throwable);
    h += (h << 5) + retryTestSelectors.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestPartitionResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestPartitionResult{"
        + "status=" + status
        + ", retries=" + retries
        + ", throwable=" + throwable
        + ", retryTestSelectors=" + retryTestSelectors
        + "}";
  }

  /**
   * Construct a new immutable {@code PartitionResult} instance.
   * @param status The value for the {@code status} attribute
   * @param retries The value for the {@code retries} attribute
   * @param throwable The value for the {@code throwable} attribute
   * @param retryTestSelectors The value for the {@code retryTestSelectors} attribute
   * @return An immutable PartitionResult instance
   */
  public static TestPartitionOutcome.PartitionResult of(TestPartitionOutcome.PartitionResult.Status status, @Nullable Integer retries, @Nullable Throwable throwable, Set<RetryTestSelector> retryTestSelectors) {
    return of(status, retries, throwable, (Iterable<? extends RetryTestSelector>) retryTestSelectors);
  }

  /**
   * Construct a new immutable {@code PartitionResult} instance.
   * @param status The value for the {@code status} attribute
   * @param retries The value for the {@code retries} attribute
   * @param throwable The value for the {@code throwable} attribute
   * @param retryTestSelectors The value for the {@code retryTestSelectors} attribute
   * @return An immutable PartitionResult instance
   */
  public static TestPartitionOutcome.PartitionResult of(TestPartitionOutcome.PartitionResult.Status status, @Nullable Integer retries, @Nullable Throwable throwable, Iterable<? extends RetryTestSelector> retryTestSelectors) {
    return new ImmutablePartitionResult(status, retries, throwable, retryTestSelectors);
  }

  private static <T> List<T> copyToList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      if (((Collection<?>) iterable).size() == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element: iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> Set<T> toUnmodifiableSet(List<T> list) {
    switch (list.size()) {
      case 0: return Collections.emptySet();
      case 1: return Collections.singleton(list.get(0));
      default:
        Set<T> set = new LinkedHashSet<T>(list.size());
        set.addAll(list);
        return Collections.unmodifiableSet(set);
    }
  }
}
