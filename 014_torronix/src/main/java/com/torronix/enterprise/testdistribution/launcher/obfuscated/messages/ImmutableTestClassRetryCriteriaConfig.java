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

@Generated(
      from = "TestRetryConfig.TestClassRetryCriteriaConfig",
      generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableTestClassRetryCriteriaConfig implements TestRetryConfig.ClassRetryCriteria {
  private final Set<String> includeClasses;
  private final Set<String> includeAnnotationClasses;

  private ImmutableTestClassRetryCriteriaConfig() {
    this.includeClasses = null;
    this.includeAnnotationClasses = null;
  }

  private ImmutableTestClassRetryCriteriaConfig(
      Iterable<String> includeClasses,
      Iterable<String> includeAnnotationClasses) {
    this.includeClasses = createUnmodifiableSet(createSafeList(includeClasses, true, false));
    this.includeAnnotationClasses = createUnmodifiableSet(createSafeList(includeAnnotationClasses, true, false));
  }

  @Override
  public Set<String> getIncludeClasses() {
    return includeClasses;
  }

  @Override
  public Set<String> getIncludeAnnotationClasses() {
    return includeAnnotationClasses;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestClassRetryCriteriaConfig
        && equalsByValue((ImmutableTestClassRetryCriteriaConfig) another);
  }

  private boolean equalsByValue(ImmutableTestClassRetryCriteriaConfig another) {
    return includeClasses.equals(another.includeClasses)
        && includeAnnotationClasses.equals(another.includeAnnotationClasses);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + includeClasses.hashCode();
    h += (h << 5) + includeAnnotationClasses.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestClassRetryCriteriaConfig{"
        + "includeClasses=" + includeClasses
        + ", includeAnnotationClasses=" + includeAnnotationClasses
        + "}";
  }

  public static TestRetryConfig.ClassRetryCriteria of(Set<String> includeClasses, Set<String> includeAnnotationClasses) {
    return of((Iterable<String>) includeClasses, (Iterable<String>) includeAnnotationClasses);
  }

  public static TestRetryConfig.ClassRetryCriteria of(Iterable<String> includeClasses, Iterable<String> includeAnnotationClasses) {
    return new ImmutableTestClassRetryCriteriaConfig(includeClasses, includeAnnotationClasses);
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
