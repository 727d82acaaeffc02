/*
 * Static helpers that decode primitive values, strings, byte arrays, enums and collections from a
 * ScanInput for the event serializers. Collections are length-prefixed, and readList and
 * readNullableMap first read a bitmap marking which values are null. Strings are either inline
 * characters, which get appended to the caller's visitedStrings list, or back-references into that
 * list. The list must therefore be the one built so far for the current event. Sizes read from the
 * stream bound the initial allocation only up to MAX_INITIAL_CAPACITY.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class ValueReader {

    /**
     * Upper bound on any capacity preallocated from a size read off the stream. Collections and
     * buffers still grow as elements are actually read.
     */
    private static final int MAX_INITIAL_CAPACITY = 8192;

    private ValueReader() {
    }

    /**
     * Shared by the collection readers and readNullabilityBits, so a negative size fails the state
     * check before it becomes a loop bound or a capacity.
     */
    private static int readSize(ScanInput in) {
        int size = readVarIntPositive(in);
        Preconditions.checkState(size >= 0, () -> "Negative size: " + size);
        return size;
    }

    static byte readByte(ScanInput in) {
        return in.readByte();
    }

    static short readShort(ScanInput in) {
        return in.readShort();
    }

    /**
     * Layout is the nullability bitmap, then the element count, then one encoded value for each
     * non-null element; null slots take no bytes. Example: bits {1} with size 3 reads two values
     * and returns [v0, null, v2]. The result is a fixed-size list.
     */
    static <V> List<V> readList(Supplier<V> v, ScanInput in) {
        BitSet valueNullabilities = readNullabilityBits(in);

        int size = readSize(in);
        List<Object> results = new ArrayList<>(Math.min(size, MAX_INITIAL_CAPACITY));
        for (int i = 0; i < size; i++) {
            results.add(valueNullabilities.get(i) ? null : v.get());
        }
        //noinspection unchecked
        return (List<V>) Arrays.asList(results.toArray()); // Arrays.asList returns a list whose elements can be nulls
    }

    /**
     * Each entry always reads its key, and reads its value only when its bit in the nullability
     * bitmap is clear. A repeated key overwrites the earlier entry, so the map can hold fewer
     * entries than size.
     */
    static <K, V> Map<K, V> readNullableMap(Supplier<K> k, Supplier<V> v, ScanInput in) {
        BitSet valueNullabilities = readNullabilityBits(in);

        int size = readSize(in);
        Map<K, V> results = new HashMap<>(Math.min(size, MAX_INITIAL_CAPACITY), 1.0f);
        for (int i = 0; i < size; i++) {
            results.put(k.get(), valueNullabilities.get(i) ? null : v.get());
        }
        return results;
    }

    /**
     * Reads a count of longs, each a varint read with readVarLong, and turns them into a BitSet in
     * which bit i is bit i % 64 of the (i / 64)th long.
     */
    private static BitSet readNullabilityBits(ScanInput in) {
        int count = readSize(in);
        long[] longs = new long[Math.min(count, MAX_INITIAL_CAPACITY)];
        for (int i = 0; i < count; i++) {
            if (i == longs.length) {
                // The array starts at no more than MAX_INITIAL_CAPACITY entries and doubles,
                // capped at count, whenever it fills. Example: count 10000 starts at 8192 and
                // grows once, to 10000, at i = 8192.
                longs = Arrays.copyOf(longs, (int) Math.min(count, 2L * longs.length));
            }
            longs[i] = readVarLong(in);
        }
        return BitSet.valueOf(longs);
    }

    /**
     * Like readNullableMap without the bitmap: every entry has both a key and a value, and
     * duplicate keys collapse the same way.
     */
    static <K, V> Map<K, V> readMap(Supplier<K> k, Supplier<V> v, ScanInput in) {
        int size = readSize(in);
        Map<K, V> results = new HashMap<>(Math.min(size, MAX_INITIAL_CAPACITY), 1.0f);
        for (int i = 0; i < size; i++) {
            results.put(k.get(), v.get());
        }
        return results;
    }

    /**
     * Returns a fixed-size list built from the elements read, so callers cannot add or remove
     * items.
     */
    static <T> List<T> readSizedList(Supplier<T> v, ScanInput in) {
        int size = readSize(in);
        List<T> results = new ArrayList<>(Math.min(size, MAX_INITIAL_CAPACITY));
        for (int i = 0; i < size; i++) {
            results.add(v.get());
        }
        return Arrays.asList((T[]) results.toArray());
    }

    /**
     * The length prefix is a positive varint, and the checked overload below does the reading.
     */
    static byte[] readBytes(ScanInput in) {
        int size = readVarIntPositive(in);
        return readBytes(size, in);
    }

    /**
     * Arrays up to MAX_INITIAL_CAPACITY bytes are read in one call. Larger ones are read in
     * chunks, so memory grows with the bytes actually received rather than with the declared size.
     */
    static byte[] readBytes(int size, ScanInput in) {
        Preconditions.checkState(size >= 0, () -> "Negative size: " + size);
        if (size <= MAX_INITIAL_CAPACITY) {
            byte[] result = new byte[size];
            int count = in.read(result);
            Preconditions.checkState(count == result.length, () -> "Read too few bytes: " + count + " != " + result.length);
            return result;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(MAX_INITIAL_CAPACITY);
        int total = 0;
        while (total < size) {
            byte[] chunk = new byte[Math.min(size - total, MAX_INITIAL_CAPACITY)];
            int count = in.read(chunk);
            int read = total + Math.max(count, 0);
            // Each chunk must be filled completely, and a short or negative count fails the check.
            // read reports the total gathered so far for the message. Example: size 20000 reads
            // chunks of 8192, 8192 and 3616.
            Preconditions.checkState(count == chunk.length, () -> "Read too few bytes: " + read + " != " + size);
            buffer.write(chunk, 0, count);
            total += count;
        }
        return buffer.toByteArray();
    }

    static String readString(ScanInput in, List<String> visitedStrings) {
        // Negative values are back-references: -1 means visitedStrings[0] and -3 means
        // visitedStrings[2]. A value of zero or more is the character count of a new string.
        int indexOrSize = readVarInt(in);
        if (indexOrSize < 0) {
            return visitedStrings.get(-1 -indexOrSize);
        } else {
            StringBuilder chars = new StringBuilder(Math.min(indexOrSize, MAX_INITIAL_CAPACITY));
            for (int i = 0; i < indexOrSize; i++) {
                // Each character is a positive varint narrowed to char, so any value above 0xFFFF
                // keeps only its low 16 bits.
                chars.append((char) readVarIntPositive(in));
            }
            String value = chars.toString();
            // Every inline string is added, including an empty one, so indices follow the order in
            // which strings first appear in the stream; later back-references count on that order.
            visitedStrings.add(value);
            return value;
        }
    }

    static long readLong(ScanInput in) {
        return in.readLong();
    }

    static long readVarLongPositive(ScanInput in) {
        return in.readVarLong(true);
    }

    static long readVarLong(ScanInput in) {
        return in.readVarLong(false);
    }

    static int readVarIntPositive(ScanInput in) {
        return in.readVarInt(true);
    }

    static int readVarInt(ScanInput in) {
        return in.readVarInt(false);
    }

    static boolean readBoolean(ScanInput in) {
        return in.readBoolean();
    }

    static <T> T readEnum(T[] values, ScanInput in) {
        // The index is the two-byte short writeEnum writes, so constant order is part of the format.
        short index = in.readShort();
        // An index outside the constant array, including a negative one, throws
        // ArrayIndexOutOfBoundsException.
        return values[index];
    }

}
