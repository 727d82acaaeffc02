/*
 * Packs long values mapped from a collection into a long array and exposes them as a read-only
 * List of Long, boxing a value only when it is read. An empty collection yields the shared empty
 * list instead of an instance.
 */
package com.torronix.scan.plugin.internal.collections;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.ToLongFunction;

/**
 * A read-only ArrayList-like implementation backed by a long array.
 * More memory efficient than an ArrayList or array.
 *
 * Unsupported operations include:
 * - add(T)
 * - iterator.remove()
 */
public final class LongArrayList extends AbstractList {
    private final long[] values;

    private LongArrayList(long[] array) {
        this.values = array;
    }

    public static <T> List<Long> fromCollection(Collection<T> things, ToLongFunction<T> toLong) {
        if (things.isEmpty()) {
            return Collections.emptyList();
        }

        long[] array = new long[things.size()];
        int i = 0;
        for (T thing : things) {
            array[i++] = toLong.applyAsLong(thing);
        }
        // Unlike the int counterpart, this factory always sorts, so callers get values in
        // ascending order rather than in the collection's iteration order.
        Arrays.sort(array);
        return new LongArrayList(array);
    }

    @Override
    public int size() {
        return values.length;
    }

    public Long valueAt(int index) {
        return values[index];
    }

    @Override
    public Object get(int index) {
        return valueAt(index);
    }
}
