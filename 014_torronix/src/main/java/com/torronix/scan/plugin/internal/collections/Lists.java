package com.torronix.scan.plugin.internal.collections;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.ToLongFunction;

/**
 * A memory-lean, immutable list of longs.
 */
public final class Lists extends AbstractList<Long> {

    /**
     * Holds longs despite the class name. Only the factories create it, with arrays they own.
     */
    private final long[] values;

    private Lists(long[] array) {
        this.values = array;
    }

    /**
     * Create a new list from the given {@code things} and with the {@code toLong} function converting values to
     * longs. The resulting list's longs will be sorted.
     */
    public static <T> List<Long> sortedOfLongs(Collection<T> things, ToLongFunction<T> toLong) {
        if (things.isEmpty()) {
            return Collections.emptyList();
        } else {
            // Sorted ascending by signed value.
            long[] ints = toLongArray(things, toLong);
            Arrays.sort(ints);
            return new Lists(ints);
        }
    }

    /**
     * Create a new list from the given {@code things} and with the {@code toLong} function converting values to
     * longs.
     */
    public static <T> List<Long> ofLongs(Collection<T> things, ToLongFunction<T> toLong) {
        if (things.isEmpty()) {
            // Empty input returns the shared empty list, not a Lists.
            return Collections.emptyList();
        } else {
            return new Lists(toLongArray(things, toLong));
        }
    }

    private static <T> long[] toLongArray(Collection<T> things, ToLongFunction<T> toLong) {
        long[] ints = new long[things.size()];
        int i = 0;
        for (T thing : things) {
            ints[i++] = toLong.applyAsLong(thing);
        }
        return ints;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Long get(int index) {
        return values[index];
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof Lists) {
            Lists longs = (Lists) o;
            // Compares the raw arrays without boxing.
            return Arrays.equals(values, longs.values);
        } else {
            // Any other list compares element by element, so it equals an ArrayList holding the
            // same Long values.
            return super.equals(o); // element-wise
        }
    }

    @Override
    public int hashCode() {
        // Element-wise, to stay consistent with equals against other list types.
        return super.hashCode(); // element-wise
    }

}
