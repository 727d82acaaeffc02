/*
 * Static helpers shared by the serializers that write to ValueWriter. Flag predicates feed
 * BitFlags.pack, header writers return what they wrote, and value writers cover longs, ints,
 * booleans, byte arrays, enums and strings. Strings are de-duplicated through a caller-owned map
 * from each string to its first-write index, so one map must go to every writeString call for one
 * event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.java.numeric.ShortRange;
import com.torronix.scan.agent.serialization.encoding.StringEncoder;
import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public final class SerializerUtil {
    /**
     * Returning the value lets a caller write the flags header and keep it for its isSet tests in
     * a single expression.
     */
    static byte writeByte(byte value, ValueWriter out) {
        out.writeByte(value);
        return value;
    }
    static short writeShort(short value, ValueWriter out) {
        out.writeShort(value);
        return value;
    }

    static boolean isNonZero(int value) {
        return value != 0;
    }

    static boolean isNonZero(long value) {
        return value != 0;
    }

    static boolean isTrue(boolean value) {
        return value;
    }

    /**
     * A null value throws NullPointerException here; among the predicates only isNonNull accepts
     * null.
     */
    static boolean isNotEmpty(CharSequence value) {
        return value.length() > 0;
    }

    static boolean isNotEmpty(Collection<?> value) {
        return value.size() > 0;
    }

    static boolean isNotEmpty(Map<?, ?> value) {
        return value.size() > 0;
    }

    /**
     * An ordinal of 0, the first declared constant, is the default that callers leave out.
     */
    static boolean isNonDefault(Enum<?> value) {
        return value.ordinal() != 0;
    }

    /**
     * Returns true whenever Preconditions.checkNotNull returns normally, so it can stand where a
     * flag predicate is expected.
     */
    static boolean validate(Object value) {
        Preconditions.checkNotNull(value);
        return true;
    }

    static boolean isNonNull(@Nullable Object value) {
        return value != null;
    }

    private static void writeShortRaw(short value, ValueWriter out) {
        out.writeShortRaw(value);
    }

    /**
     * The length goes first through writeInt, then the raw bytes; an empty array writes only the
     * length 0.
     */
    static void writeBytes(byte[] value, ValueWriter out) {
        writeInt(value.length, out);
        out.write(value);
    }

    /**
     * On a string's first use, the encoded length is written, then each encoded char as an int,
     * then the string is recorded under the next index, which equals the map's size before the
     * put.
     */
    static void writeString(String value, ValueWriter out, Map<String, Integer> visitedStrings) {
        Integer index = visitedStrings.get(value);
        // A new string's length and a back-reference both go through writeIntRaw. The negative
        // form -1 - index keeps references apart from any length of 0 or more: index 0 becomes -1,
        // and index 2 becomes -3.
        if (index == null) {
            String encoded = StringEncoder.encode(value);
            writeIntRaw(encoded.length(), out);
            for (int i = 0; i < encoded.length(); i++) {
                writeInt(encoded.charAt(i), out);
            }
            // Indices count up from 0 in first-write order, so the first new string gets 0 and the
            // third gets 2.
            visitedStrings.put(value, visitedStrings.size());
        } else {
            // a string written before is referenced by a negative index
            writeIntRaw(-1 - index, out);
        }
    }

    /**
     * Returns the set itself when it is already sorted, otherwise a TreeSet copy in natural order,
     * whose elements must be mutually Comparable.
     */
    static <T> SortedSet<T> toSortedSet(Set<T> set) {
        return (set instanceof SortedSet)
                ? (SortedSet<T>) set
                : new TreeSet<>(set);
    }

    static void writeLong(long value, ValueWriter out) {
        out.writeLong(value);
    }

    static void writeLongCompact(long value, ValueWriter out) {
        out.writeLong(value, true);
    }


    static void writeInt(int value, ValueWriter out) {
        out.writeInt(value, true);
    }

    private static void writeIntRaw(int value, ValueWriter out) {
        out.writeInt(value, false);
    }

    static void writeBoolean(boolean value, ValueWriter out) {
        out.writeBoolean(value);
    }

    /**
     * Only the ordinal is written, so reordering the enum's constants changes the output for the
     * same value.
     */
    static void writeEnum(Enum<?> value, ValueWriter out) {
        short ordinal = (short) ShortRange.check(value.ordinal());
        writeShortRaw(ordinal, out);
    }
}
