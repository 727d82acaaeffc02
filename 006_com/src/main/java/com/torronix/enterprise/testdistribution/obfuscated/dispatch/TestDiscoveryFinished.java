package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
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

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "TestDiscoveryFinished", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
final class TestDiscoveryFinished implements SelectionEvent {
  private final Instant instant;
  @Nullable private final Set<TestId> testIds;
  @Nullable private final ThrowablePlaceholder discoveryFailure;

  private TestDiscoveryFinished() {
    this.instant = null;
    this.testIds = null;
    this.discoveryFailure = null;
  }

  private TestDiscoveryFinished(
      Instant instant,
      @Nullable Iterable<? extends TestId> testIds,
      @Nullable ThrowablePlaceholder discoveryFailure) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testIds = testIds == null ? null : toSet(copyOf(testIds, true, false));
    this.discoveryFailure = discoveryFailure;
  }

  /**
   * @return value of {@code instant} attribute
   */
  @Override
  public Instant getTimestamp() {
    return instant;
  }

  /**
   * @return value of {@code testIds} attribute
   */
  @Nullable
  @Override
  public Set<TestId> getTestIds() {
    return testIds;
  }

  /**
   * @return value of {@code discoveryFailure} attribute
   */
  @Nullable
  @Override
  public ThrowablePlaceholder getError() {
    return discoveryFailure;
  }

  /**
   * This instance is equal to all instances of {@code TestDiscoveryFinished} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestDiscoveryFinished
        && equalTo(0, (TestDiscoveryFinished) another);
  }

  private boolean equalTo(int synthetic, TestDiscoveryFinished another) {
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
   * Construct a new immutable {@code TestDiscoveryFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param testIds The value for the {@code testIds} attribute
   * @param discoveryFailure The value for the {@code discoveryFailure} attribute
   * @return An immutable TestDiscoveryFinished instance
   */
  public static SelectionEvent of(Instant instant, @Nullable Set<TestId> testIds, @Nullable ThrowablePlaceholder discoveryFailure) {
    return ofIterable(instant, testIds, discoveryFailure);
  }

  /**
   * Construct a new immutable {@code TestDiscoveryFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param testIds The value for the {@code testIds} attribute
   * @param discoveryFailure The value for the {@code discoveryFailure} attribute
   * @return An immutable TestDiscoveryFinished instance
   */
  public static SelectionEvent ofIterable(Instant instant, @Nullable Iterable<? extends TestId> testIds, @Nullable ThrowablePlaceholder discoveryFailure) {
    return new TestDiscoveryFinished(instant, testIds, discoveryFailure);
  }

  private static <T> List<T> copyOf(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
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

  private static <T> Set<T> toSet(List<T> list) {
    switch (list.size()) {
    case 0:
      return Collections.emptySet();
    case 1:
      return Collections.singleton(list.get(0));
    default:
    }
    Set<T> set = new LinkedHashSet<T>(list.size());
    set.addAll(list);
    return Collections.unmodifiableSet(set);
  }
}
