package com.torronix.enterprise.testacceleration.client.events;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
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

@Generated(from = "TestDiscoveryStarted", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableTestDiscoveryStarted implements TestDiscoveryStarted {
  private final Instant instant;
  private final Set<String> selectedClassNames;

  private ImmutableTestDiscoveryStarted() {
    this.instant = null;
    this.selectedClassNames = null;
  }

  private ImmutableTestDiscoveryStarted(Instant instant, Iterable<String> selectedClassNames) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.selectedClassNames = toImmutableSet(copyAndFilter(selectedClassNames, true, false));
  }

  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public Set<String> getSelectedClassNames() {
    return selectedClassNames;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestDiscoveryStarted} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestDiscoveryStarted
        && equalTo(0, (ImmutableTestDiscoveryStarted) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestDiscoveryStarted another) {
    return instant.equals(another.instant)
        && selectedClassNames.equals(another.selectedClassNames);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code selectedClassNames}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + selectedClassNames.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestDiscoveryStarted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDiscoveryStarted{"
        + "instant=" + instant
        + ", selectedClassNames=" + selectedClassNames
        + "}";
  }

  /**
   * Construct a new immutable {@code TestDiscoveryStarted} instance.
   * @param instant The value for the {@code instant} attribute
   * @param selectedClassNames The value for the {@code selectedClassNames} attribute
   * @return An immutable TestDiscoveryStarted instance
   */
  public static TestDiscoveryStarted create(Instant instant, Set<String> selectedClassNames) {
    return create(instant, (Iterable<String>) selectedClassNames);
  }

  /**
   * Construct a new immutable {@code TestDiscoveryStarted} instance.
   * @param instant The value for the {@code instant} attribute
   * @param selectedClassNames The value for the {@code selectedClassNames} attribute
   * @return An immutable TestDiscoveryStarted instance
   */
  public static TestDiscoveryStarted create(Instant instant, Iterable<String> selectedClassNames) {
    return new ImmutableTestDiscoveryStarted(instant, selectedClassNames);
  }

  private static <T> List<T> copyAndFilter(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    List<T> list;
    if (iterable instanceof Collection<?>) {
      if (((Collection<?>) iterable).size() == 0) {
        return Collections.emptyList();
      }
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }

    for (T e : iterable) {
      if (skipNulls && e == null) {
        continue;
      }
      if (checkNulls) {
        Objects.requireNonNull(e, "element");
      }
      list.add(e);
    }

    return list;
  }

  private static <T> Set<T> toImmutableSet(List<T> list) {
    switch (list.size()) {
    case 0:
    return Collections.emptySet();
    case 1:
      return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<>(list.size());
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
