/*
 * Wraps an int array as a read-only List<Integer>, so values are stored unboxed and boxed only
 * when read. The factories fill the array from a collection through a mapping function, optionally
 * sorted, or from values pushed into an IntConsumer. When there are no values they return an empty
 * list instead of an IntList.
 */
package com.torronix.scan.plugin.internal.collections;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.ToIntFunction;

/**
 * Stores ints unboxed to avoid creating lots of Integers.
 */
public final class IntList extends AbstractList<Integer> {

  private final int[] values;

  private IntList(int[] array) {
    values = array;
  }

  public static <T> List<Integer> of(Collection<T> things, ToIntFunction<T> integerFunction) {
    return create(things, integerFunction, false);
  }

  public static <T> List<Integer> ofSorted(Collection<T> things, ToIntFunction<T> integerFunction) {
    return create(things, integerFunction, true);
  }

  public static List<Integer> collect(Consumer<? super IntConsumer> consumer) {
    class IntCollector implements IntConsumer {
      private int[] buffer = new int[8];
      private int count;

      @Override
      public void accept(int value) {
        if (count == buffer.length) {
          // Growth doubles up to 1024 and then adds 1024: 8, 16, ..., 1024, 2048, then 3072, since
          // min(4096, 3072) is 3072.
          int[] newBuf = new int[Math.min(count * 2, count + 1024)];
          System.arraycopy(buffer, 0, newBuf, 0, count);
          buffer = newBuf;
        }
        buffer[count++] = value;
      }
    }

    IntCollector collector = new IntCollector();
    // Only values pushed during this call end up in the result.
    consumer.accept(collector);

    int i = collector.count;
    if (i == 0) {
      return Collections.emptyList();
    } else if (collector.buffer.length == i) {
      return new IntList(collector.buffer);
    } else {
      int[] result = new int[i];
      System.arraycopy(collector.buffer, 0, result, 0, i);
      return new IntList(result);
    }
  }

  private static <T> List<Integer> create(Collection<T> things, ToIntFunction<T> integerFunction, boolean sort) {
    if (things.isEmpty()) {
      return Collections.emptyList();
    } else {
      int[] result = new int[things.size()];
      int i = 0;
      for (T thing : things) {
        result[i++] = integerFunction.applyAsInt(thing);
      }
      if (sort) {
        Arrays.sort(result);
      }
      return new IntList(result);
    }
  }

  @Override
  public int size() {
    return values.length;
  }

  public Integer getInt(int i) {
    return values[i];
  }

  @Override
  public Integer get(int i) {
    return getInt(i);
  }
  
}
