package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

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

@SuppressWarnings({"all", "ArtifactReferencedInPrivateIndex"})
@ParametersAreNonnullByDefault
@Generated(from = "QueryHistoricalExecutionTimesCommand", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableQueryHistoricalExecutionTimesCommand implements QueryHistoricalExecutionTimesCommand {
  @TaggedFieldSerializer.Tag(1)
  private final long contextHash;
  @TaggedFieldSerializer.Tag(2)
  private final Set<String> testIds;

  private ImmutableQueryHistoricalExecutionTimesCommand() {
    this.contextHash = 0L;
    this.testIds = null;
  }

  private ImmutableQueryHistoricalExecutionTimesCommand(long contextHash, Iterable<String> testIds) {
    this.contextHash = contextHash;
    this.testIds = toImmutableSet(copyList(testIds, true, false));
  }

  /**
   * @return The value of the {@code contextHash} attribute
   */
  @Override
  public long getContextHash() {
    return contextHash;
  }

  /**
   * @return The value of the {@code testIds} attribute
   */
  @Override
  public Set<String> getTestIds() {
    return testIds;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableQueryHistoricalExecutionTimesCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableQueryHistoricalExecutionTimesCommand
        && sameAs((ImmutableQueryHistoricalExecutionTimesCommand) another);
  }

  private boolean sameAs(ImmutableQueryHistoricalExecutionTimesCommand another) {
    return contextHash == another.contextHash
        && testIds.equals(another.testIds);
  }

  /**
   * Computes a hash code from attributes: {@code contextHash}, {@code testIds}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Long.hashCode(contextHash);
    h += (h << 5) + testIds.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code QueryHistoricalExecutionTimesCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "QueryHistoricalExecutionTimesCommand{"
        + "contextHash=" + contextHash
        + ", testIds=" + testIds
        + "}";
  }

  /**
   * Construct a new immutable {@code QueryHistoricalExecutionTimesCommand} instance.
   * @param contextHash The value for the {@code contextHash} attribute
   * @param testIds The value for the {@code testIds} attribute
   * @return An immutable {@code QueryHistoricalExecutionTimesCommand} instance
   */
  public static QueryHistoricalExecutionTimesCommand of(long contextHash, Set<String> testIds) {
    return of(contextHash, (Iterable<String>) testIds);
  }

  /**
   * Construct a new immutable {@code QueryHistoricalExecutionTimesCommand} instance.
   * @param contextHash The value for the {@code contextHash} attribute
   * @param testIds The value for the {@code testIds} attribute
   * @return An immutable {@code QueryHistoricalExecutionTimesCommand} instance
   */
  public static QueryHistoricalExecutionTimesCommand of(long contextHash, Iterable<String> testIds) {
    return new ImmutableQueryHistoricalExecutionTimesCommand(contextHash, testIds);
  }

  private static <T> List<T> copyList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) {
        return Collections.emptyList();
      }
      list = new ArrayList<T>(size);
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

  private static <T> Set<T> toImmutableSet(List<? extends T> list) {
    switch (list.size()) {
      case 0:
        return Collections.emptySet();
      case 1:
        return Collections.singleton(list.get(0));
      default:
        Set<T> set = new LinkedHashSet<T>(list.size() * 4 / 3 + 1);
        set.addAll(list);
        return Collections.unmodifiableSet(set);
    }
  }
}
