/*
 * Shared primitives for the event serializers: header writers that return the header so callers
 * can test its bits, and presence predicates that decide which fields get flagged. Value writers
 * map ints, longs, enums, byte arrays and strings onto ValueWriter calls. Strings are deduplicated
 * for each visitedStrings map, and a sign convention separates new strings from back references.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.enterprise.util.math.NumberConversions;
import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.agent.serialization.text.StringEscaper;
import com.torronix.scan.eventmodel.Nullable;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public final class SerializerHelpers {

    /**
     * Returning the header lets a caller write it and keep it for BitFlags.isSet in one
     * expression.
     */
    static byte writeByteHeader(byte header, ValueWriter out) {
        out.writeByte(header);
        return header;
    }

    static short writeShortHeader(short header, ValueWriter out) {
        out.writeShort(header);
        return header;
    }

    static boolean isNonZeroInt(int v) {
        return v != 0;
    }

    static boolean isNonZeroLong(long v) {
        return v != 0;
    }

    static boolean isTrue(boolean v) {
        return v;
    }

    /**
     * Null text throws NullPointerException, so fields that may be absent use isNotNull instead.
     */
    static boolean isNonEmptyText(CharSequence v) {
        return v.length() > 0;
    }

    static boolean isNonEmptyCollection(Collection<?> v) {
        return v.size() > 0;
    }

    static boolean isNonEmptyMap(Map<?, ?> v) {
        return v.size() > 0;
    }

    static boolean isNonOrdinalZero(Enum<?> v) {
        return v.ordinal() != 0;
    }

    /**
     * Always returns true after the check, so a field tested this way is always flagged.
     */
    static boolean isPresent(Object v) {
        Preconditions.checkNotNull(v);
        return true;
    }

    static boolean isNotNull(@Nullable Object v) {
        return v != null;
    }

    private static void writeShort(short value, ValueWriter out) {
        out.writeShortValue(value);
    }

    static void writeBytes(byte[] values, ValueWriter out) {
        writeIntValue(values.length, out);
        out.write(values);
    }

    /**
     * On a first occurrence, writes the escaped length and then each escaped char through
     * writeIntValue, and records the unescaped value under the next index, which is the map size.
     * A repeat writes -1 minus its index, so the first string recorded is referenced as -1 and
     * index 3 as -4. A non-negative value therefore always means a new string of that length,
     * including 0 for an empty string.
     */
    static void writeString(String value, ValueWriter out, Map<String, Integer> visitedStrings) {
        Integer index = visitedStrings.get(value);
        if (index == null) {
            String escapedValue = StringEscaper.escape(value);
            writeIntPlain(escapedValue.length(), out); // -ve values are for refs to visitedStrings
            for (int i = 0; i < escapedValue.length(); i++) {
                writeIntValue(escapedValue.charAt(i), out);
            }
            visitedStrings.put(value, visitedStrings.size());
        } else {
            writeIntPlain(-1 - index, out);
        }
    }

    /**
     * Returns the same instance when it is already sorted. Otherwise it copies the set into a
     * TreeSet with natural ordering, which throws ClassCastException for elements that are not
     * Comparable.
     */
    static <T> SortedSet<T> toSortedSet(Set<T> set) {
        if (set instanceof SortedSet) {
            return (SortedSet<T>) set;
        }
        return new TreeSet<T>(set);
    }

    static void writeLongValue(long value, ValueWriter out) {
        out.writeLong(value);
    }

    static void writeLongVarValue(long value, ValueWriter out) {
        out.writeVarLong(value, true);
    }

    static void writeIntValue(int value, ValueWriter out) {
        out.writeVarInt(value, true);
    }

    private static void writeIntPlain(int value, ValueWriter out) {
        out.writeVarInt(value, false);
    }

    static void writeBoolean(boolean value, ValueWriter out) {
        out.writeBoolean(value);
    }

    static void writeEnum(Enum<?> value, ValueWriter out) {
        writeShort((short) NumberConversions.checkedShort(value.ordinal()), out);
    }
}
