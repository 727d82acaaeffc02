package com.torronix.enterprise.testacceleration.client.jvmargs;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "JvmArgumentsExcluded", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableJvmArgsExcluded implements JvmArgumentsExclusion {
  private final Set<JvmArgumentsExclusion.ExecutionType> executionTypes;
  private final SortedSet<String> jvmArgumentKeys;

  private ImmutableJvmArgsExcluded() {
    this.executionTypes = null;
    this.jvmArgumentKeys = null;
  }

  private ImmutableJvmArgsExcluded(
      Iterable<JvmArgumentsExclusion.ExecutionType> executionTypes,
      Iterable<String> jvmArgumentKeys) {
    this.executionTypes = copyEnumSet(executionTypes);
    this.jvmArgumentKeys = toSortedSet(false, copyNonNull(jvmArgumentKeys, true, false));
  }

  @Override
  public Set<JvmArgumentsExclusion.ExecutionType> getExecutionTypes() {
    return executionTypes;
  }

  @Override
  public SortedSet<String> getJvmArgumentKeys() {
    return jvmArgumentKeys;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJvmArgsExcluded
        && equalTo(0, (ImmutableJvmArgsExcluded) another);
  }

  private boolean equalTo(int synthetic, ImmutableJvmArgsExcluded another) {
    return executionTypes.equals(another.executionTypes)
        && jvmArgumentKeys.equals(another.jvmArgumentKeys);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + executionTypes.hashCode();
    h += (h << 5) + jvmArgumentKeys.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "JvmArgumentsExcluded{"
        + "executionTypes=" + executionTypes
        + ", jvmArgumentKeys=" + jvmArgumentKeys
        + "}";
  }

  public static JvmArgumentsExclusion of(Iterable<JvmArgumentsExclusion.ExecutionType> executionTypes, Iterable<String> jvmArgumentKeys) {
    return new ImmutableJvmArgsExcluded(executionTypes, jvmArgumentKeys);
  }

  private static <T> List<T> copyNonNull(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) {
        Objects.requireNonNull(element, "element");
      }
      list.add(element);
    }
    return list;
  }

  private static <T extends Enum<T>> Set<T> copyEnumSet(Iterable<T> iterable) {
    if (iterable instanceof EnumSet<?>) {
      return Collections.unmodifiableSet(EnumSet.copyOf((EnumSet<T>) iterable));
    }
    List<T> list = copyNonNull(iterable, true, false);
    switch (list.size()) {
    case 0: return Collections.emptySet();
    case 1: return Collections.singleton(list.get(0));
    default: return Collections.unmodifiableSet(EnumSet.copyOf(list));
    }
  }
  private static <T extends Comparable<T>> NavigableSet<T> toSortedSet(boolean reverse, List<T> list) {
    TreeSet<T> set = reverse ? new TreeSet<T>(Collections.reverseOrder()) : new TreeSet<T>();
    set.addAll(list);
    return Collections.unmodifiableNavigableSet(set);
  }
}
