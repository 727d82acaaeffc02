package com.torronix.enterprise.testacceleration.client.d.results;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestPartitionStarted}.
 */
@SuppressWarnings({"all"})
@SuppressFBWarnings
@Generated(from = "TestPartitionStarted", generator = "Immutables")
final class ImmutablePartitionStarted implements TestPartitionStarted {
  private final Instant instant;
  private final Set<TestId> testIds;
  private final Duration estimatedDuration;
  private final int retryCount;

  private ImmutablePartitionStarted() {
    this.instant = null;
    this.testIds = null;
    this.estimatedDuration = null;
    this.retryCount = 0;
  }

  private ImmutablePartitionStarted(
      Instant instant,
      Iterable<? extends TestId> testIds,
      Duration estimatedDuration,
      int retryCount) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testIds = toUnmodifiableSet(copyToList(testIds, true, false));
    this.estimatedDuration = Objects.requireNonNull(estimatedDuration, "estimatedDuration");
    this.retryCount = retryCount;
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant instant() {
    return instant;
  }

  /**
   * @return The value of the {@code testIds} attribute
   */
  @Override
  public Set<TestId> testIds() {
    return testIds;
  }

  /**
   * @return The value of the {@code estimatedDuration} attribute
   */
  @Override
  public Duration estimatedDuration() {
    return estimatedDuration;
  }

  /**
   * @return The value of the {@code retryCount} attribute
   */
  @Override
  public int retryCount() {
    return retryCount;
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePartitionStarted} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePartitionStarted
        && equalTo(0, (ImmutablePartitionStarted) another);
  }

  private boolean equalTo(int synthetic, ImmutablePartitionStarted another) {
    return instant.equals(another.instant)
        && testIds.equals(another.testIds)
        && estimatedDuration.equals(another.estimatedDuration)
        && retryCount == another.retryCount;
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code testIds}, {@code estimatedDuration}, {@code retryCount}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + testIds.hashCode();
    h += (h << 5) + estimatedDuration.hashCode();
    h += (h << 5) + retryCount;
    return h;
  }

  /**
   * Prints the immutable value {@code TestPartitionStarted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestPartitionStarted{"
        + "instant=" + instant
        + ", testIds=" + testIds
        + ", estimatedDuration=" + estimatedDuration
        + ", retryCount=" + retryCount
        + "}";
  }

  /**
   * Construct a new immutable {@code TestPartitionStarted} instance.
   * @param instant The value for the {@code instant} attribute
   * @param testIds The value for the {@code testIds} attribute
   * @param estimatedDuration The value for the {@code estimatedDuration} attribute
   * @param retryCount The value for the {@code retryCount} attribute
   * @return An immutable TestPartitionStarted instance
   */
  public static TestPartitionStarted of(Instant instant, Set<TestId> testIds, Duration estimatedDuration, int retryCount) {
    return of(instant, (Iterable<? extends TestId>) testIds, estimatedDuration, retryCount);
  }

  /**
   * Construct a new immutable {@code TestPartitionStarted} instance.
   * @param instant The value for the {@code instant} attribute
   * @param testIds The value for the {@code testIds} attribute
   * @param estimatedDuration The value for the {@code estimatedDuration} attribute
   * @param retryCount The value for the {@code retryCount} attribute
   * @return An immutable TestPartitionStarted instance
   */
  public static TestPartitionStarted of(Instant instant, Iterable<? extends TestId> testIds, Duration estimatedDuration, int retryCount) {
    return new ImmutablePartitionStarted(instant, testIds, estimatedDuration, retryCount);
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
