package com.torronix.enterprise.testacceleration.client.execution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestDiscoveryStarted", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
final class ImmutableTestDiscoveryStarted
implements TestDiscoveryStarted {
  private final Instant instant;
  private final Set<String> selectedClassNames;

  private ImmutableTestDiscoveryStarted() {
    this.instant = null;
    this.selectedClassNames = null;
  }

  private ImmutableTestDiscoveryStarted(Instant instant, Iterable<String> selectedClassNames) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.selectedClassNames = toImmutableSet(copyOf(selectedClassNames, true, false));
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code selectedClassNames} attribute
   */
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
        && equalTo((ImmutableTestDiscoveryStarted) another);
  }

  private boolean equalTo(ImmutableTestDiscoveryStarted another) {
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

  private static <T> List<T> copyOf(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      ArrayList<T> list = new ArrayList<T>(size);
      copy(list, iterable, checkNulls, skipNulls);
      return list;
    }
    return copy(new ArrayList<T>(), iterable, checkNulls, skipNulls);
  }

  private static <T> List<T> copy(List<T> list, Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> Set<T> toImmutableSet(List<? extends T> list) {
    switch (list.size()) {
    case 0: return Collections.emptySet();
    case 1: return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<T>(list.size() * 4 / 3 + 1);
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
