/*
 * Packs int values into a plain int array and exposes them as a read-only List of Integer, boxing
 * a value only when get or valueAt reads it. The collection factories map each element through a
 * ToIntFunction, optionally sorting, while fromConsumer lets a callback push a number of values
 * not known in advance. Every factory returns the shared empty list when there are no values, so
 * an instance never wraps an empty array.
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
 * A read-only ArrayList-like implementation backed by an int array.
 * More memory efficient than an ArrayList or array.
 *
 * Unsupported operations include:
 * - add(T)
 * - iterator.remove()
 */
public final class IntArrayList extends AbstractList {
    private final int[] values;

    private IntArrayList(int[] array) {
        this.values = array;
    }

    public static <T> List<Integer> fromCollection(Collection<T> things, ToIntFunction<T> toInt) {
        return build(things, toInt, false);
    }

    public static <T> List<Integer> fromCollectionSorted(Collection<T> things, ToIntFunction<T> toInt) {
        return build(things, toInt, true);
    }

    public static List<Integer> fromConsumer(Consumer<? super IntConsumer> consumer) {
        class IntArrayBuilder implements IntConsumer {
            private int[] values = new int[8];
            private int count;

            @Override
            public void accept(int value) {
                if (count == values.length) {
                    // The buffer doubles while small and then grows by at most 1024 slots: 8
                    // becomes 16 and 1024 becomes 2048, but 2048 becomes 3072 rather than 4096.
                    int[] newArray = new int[Math.min(count * 2, count + 1024)];
                    System.arraycopy(values, 0, newArray, 0, count);
                    values = newArray;
                }
                values[count++] = value;
            }
        }
        IntArrayBuilder builder = new IntArrayBuilder();
        consumer.accept(builder);
        final int finalLength = builder.count;
        if (finalLength == 0) {
            return Collections.emptyList();
        }
        // When the buffer happens to be exactly full, as after 8 or 16 values, it is wrapped
        // without copying; otherwise it is trimmed to the count.
        if (builder.values.length == finalLength) {
            return new IntArrayList(builder.values);
        }
        int[] trimmed = new int[finalLength];
        System.arraycopy(builder.values, 0, trimmed, 0, finalLength);
        return new IntArrayList(trimmed);
    }

    private static <T> List<Integer> build(Collection<T> things, ToIntFunction<T> toLong, boolean sort) {
        if (things.isEmpty()) {
            return Collections.emptyList();
        }

        int[] array = new int[things.size()];
        int i = 0;
        for (T thing : things) {
            array[i++] = toLong.applyAsInt(thing);
        }

        // Only fromCollectionSorted sets this, and sorting puts the values in ascending numeric
        // order instead of the collection's iteration order.
        if (sort) {
            Arrays.sort(array);
        }

        return new IntArrayList(array);
    }

    @Override
    public int size() {
        return values.length;
    }

    public Integer valueAt(int index) {
        return values[index];
    }

    @Override
    public Object get(int index) {
        return valueAt(index);
    }
}
