package com.torronix.enterprise.testdistribution.obfuscated.agent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "QueryHistoricalExecutionTimesCommand", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
final class QueryHistoricalExecutionTimesCommandImpl implements QueryHistoricalExecutionTimesCommand {
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(1)
  private final long contextHash;
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=2, annexed=false)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(2)
  private final Set<String> testIds;

  private QueryHistoricalExecutionTimesCommandImpl() {
    this.contextHash = 0L;
    this.testIds = null;
  }

  private QueryHistoricalExecutionTimesCommandImpl(
      long contextHash,
      Iterable<String> testIds) {
    this.contextHash = contextHash;
    this.testIds = copyToSet(copyToList(testIds, true, false));
  }

  /**
   * @return The value of the {@code contextHash} attribute
   */
  @Override
  public long getContextHash() {
    return contextHash;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof QueryHistoricalExecutionTimesCommandImpl
        && equalTo(0, (QueryHistoricalExecutionTimesCommandImpl) another);
  }

  private boolean equalTo(int synthetic, QueryHistoricalExecutionTimesCommandImpl another) {
    return contextHash == another.contextHash
        && testIds.equals(another.testIds);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Long.hashCode(contextHash);
    h += (h << 5) + testIds.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "QueryHistoricalExecutionTimesCommand{"
        + "contextHash=" + contextHash
        + ", testIds=" + testIds
        + "}";
  }

  public static QueryHistoricalExecutionTimesCommand ofSet(
      long contextHash,
      Set<String> testIds) {
    return of(contextHash, testIds);
  }

  /**
   * Creates an immutable instance of {@link QueryHistoricalExecutionTimesCommand}.
   * @param contextHash The value for the {@code contextHash} attribute
   * @param testIds The value for the {@code testIds} attribute
   * @return An immutable QueryHistoricalExecutionTimesCommand instance
   */
  public static QueryHistoricalExecutionTimesCommand of(long contextHash, Iterable<String> testIds) {
    return new QueryHistoricalExecutionTimesCommandImpl(contextHash, testIds);
  }

  /** Copies elements from {@code iterable} to a new {@code List}. */
  private static <T> List<T> copyToList(
      Iterable<? extends T> iterable,
      boolean checkNulls,
      boolean skipNulls) {
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) {
        return Collections.emptyList();
      }
      List<T> list = new ArrayList<>();
      for (T element : iterable) {
        if (skipNulls && element == null) continue;
        if (checkNulls) Objects.requireNonNull(element, "element");
        list.add(element);
      }
      return list;
    }
    List<T> list = new ArrayList<>();
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * Copies {@code list} into an unmodifiable {@code Set}, avoiding
   * {@code LinkedHashSet} construction if possible.
   */
  private static <T> Set<T> copyToSet(List<T> list) {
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
