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
 * A memory-lean, immutable list of ints.
 */
public final class IntList extends AbstractList<Integer> {

    /**
     * The array is owned by this list: it is never exposed or written after construction.
     */
    private final int[] values;

    private IntList(int[] array) {
        this.values = array;
    }

    /**
     * Create a new list from the given {@code things} and with the {@code toInt} function converting values to
     * ints.
     */
    public static <T> List<Integer> ofInts(Collection<T> things, ToIntFunction<T> toInt) {
        return toIntList(things, toInt, false);
    }

    /**
     * Create a new list from the given {@code things} and with the {@code toInt} function converting values to
     * ints. The resulting list's ints will be sorted.
     */
    public static <T> List<Integer> sortedOfInts(Collection<T> things, ToIntFunction<T> toInt) {
        return toIntList(things, toInt, true);
    }

    /**
     * Collects all ints that the given consumer passes to the supplied {@link IntConsumer}.
     */
    public static List<Integer> collectInts(Consumer<? super IntConsumer> consumer) {
        class Accumulator implements IntConsumer {

            private int[] buffer = new int[8];
            private int count;

            @Override
            public void accept(int value) {
                if (count == buffer.length) {
                    // Doubles while small, then grows by 1024 at most. Example: 8, 16, … 1024,
                    // 2048, 3072, 4096.
                    int[] grown = new int[Math.min(count * 2, count + 1024)];
                    System.arraycopy(buffer, 0, grown, 0, count);
                    buffer = grown;
                }
                buffer[count++] = value;
            }
        }

        var accumulator = new Accumulator();
        // Only ints passed before accept returns are collected.
        consumer.accept(accumulator);

        int count = accumulator.count;
        // No ints returns the shared empty list, not an IntList.
        if (count == 0) {
            return Collections.emptyList();
        }

        // A buffer that is exactly full is kept as is, saving a copy.
        if (accumulator.buffer.length == count) {
            return new IntList(accumulator.buffer);
        } else {
            int[] ints = new int[count];
            System.arraycopy(accumulator.buffer, 0, ints, 0, ints.length);
            return new IntList(ints);
        }
    }

    private static <T> List<Integer> toIntList(Collection<T> things, ToIntFunction<T> toInt, boolean sort) {
        if (things.isEmpty()) {
            return Collections.emptyList();
        } else {
            // Assumes size() equals the number of elements iterated.
            int[] ints = new int[things.size()];
            int i = 0;
            for (T thing : things) {
                ints[i++] = toInt.applyAsInt(thing);
            }
            if (sort) {
                Arrays.sort(ints);
            }
            return new IntList(ints);
        }
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Integer get(int index) {
        // Each call boxes the int.
        return values[index];
    }

}
