/*
 * Wraps a long array as a read-only List<Long>; of maps each element of a collection to a long,
 * sorts the result ascending, and returns an empty list for an empty collection.
 */
package com.torronix.scan.plugin.internal.collections;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.ToLongFunction;

/**
 * Stores longs unboxed to avoid creating lots of Longs.
 */
public final class LongList extends AbstractList<Long> {

  private final long[] values;

  private LongList(long[] array) {
    this.values = array;
  }

  public static <T> List<Long> of(Collection<T> things, ToLongFunction<T> longFunction) {
    if (things.isEmpty()) {
      return Collections.emptyList();
    }
    long[] result = new long[things.size()];
    int i = 0;
    for (T thing : things) {
      result[i++] = longFunction.applyAsLong(thing);
    }
    // Unlike IntList.of, sorting is unconditional: inputs mapping to 5, -2, 9 give -2, 5, 9.
    Arrays.sort(result);
    return new LongList(result);
  }

  @Override
  public int size() {
    return values.length;
  }

  public Long getLong(int i) {
    return values[i];
  }

  @Override
  public Long get(int i) {
    return getLong(i);
  }

}
