package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.launcher.protocol.model.DiscoveryFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.model.TestId;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

@Generated(from = "TestDiscoveryFinished", generator = "Immutables")
@SuppressFBWarnings
final class DiscoveryFinishedEvent implements TestDiscoveryFinished {
  private final Instant instant;
  private final @Nullable Set<TestId> testIds;
  private final @Nullable DiscoveryFailure discoveryFailure;

  private DiscoveryFinishedEvent() {
    this.instant = null;
    this.testIds = null;
    this.discoveryFailure = null;
  }

  private DiscoveryFinishedEvent(
      Instant instant,
      @Nullable Iterable<? extends TestId> testIds,
      @Nullable DiscoveryFailure discoveryFailure) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testIds = testIds == null ? null : toImmutableSet(copyList(testIds, true, false));
    this.discoveryFailure = discoveryFailure;
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code testIds} attribute
   */
  @Override
  public @Nullable Set<TestId> getTestIds() {
    return testIds;
  }

  /**
   * @return The value of the {@code discoveryFailure} attribute
   */
  @Override
  public @Nullable DiscoveryFailure getDiscoveryFailure() {
    return discoveryFailure;
  }

  /**
   * This instance is equal to all instances of {@code DiscoveryFinishedEvent} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof DiscoveryFinishedEvent
        && isEqualTo((DiscoveryFinishedEvent) another);
  }

  private boolean isEqualTo(DiscoveryFinishedEvent another) {
    return instant.equals(another.instant)
        && Objects.equals(testIds, another.testIds)
        && Objects.equals(discoveryFailure, another.discoveryFailure);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code testIds}, {@code discoveryFailure}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + Objects.hashCode(testIds);
    h += (h << 5) + Objects.hashCode(discoveryFailure);
    return h;
  }

  /**
   * Prints the immutable value {@code TestDiscoveryFinished} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDiscoveryFinished{"
        + "instant=" + instant
        + ", testIds=" + testIds
        + ", discoveryFailure=" + discoveryFailure
        + "}";
  }

  /**
   * Constructs a new immutable {@code TestDiscoveryFinished} instance from a set of test identifiers.
   * @param instant The value for the {@code instant} attribute
   * @param testIds The elements for the {@code testIds} attribute, or {@code null}
   * @param discoveryFailure The value for the {@code discoveryFailure} attribute, or {@code null}
   * @return An immutable TestDiscoveryFinished instance
   */
  public static TestDiscoveryFinished of(Instant instant, @Nullable Set<TestId> testIds, @Nullable DiscoveryFailure discoveryFailure) {
    return of(instant, (Iterable<? extends TestId>) testIds, discoveryFailure);
  }

  /**
   * Constructs a new immutable {@code TestDiscoveryFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param testIds The elements for the {@code testIds} attribute, or {@code null}
   * @param discoveryFailure The value for the {@code discoveryFailure} attribute, or {@code null}
   * @return An immutable TestDiscoveryFinished instance
   */
  public static TestDiscoveryFinished of(Instant instant, @Nullable Iterable<? extends TestId> testIds, @Nullable DiscoveryFailure discoveryFailure) {
    return new DiscoveryFinishedEvent(instant, testIds, discoveryFailure);
  }

  private static <T> List<T> copyList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    List<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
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

  private static <T> Set<T> toImmutableSet(List<T> list) {
    switch (list.size()) {
    case 0: return Collections.emptySet();
    case 1: return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<>(list.size());
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
