/*
 * Static helpers that the event serializers call to put values on a ScanOutput, along with the
 * predicates they use to build header flags. Lists and maps are preceded by a null mask and a
 * size, and maps are sorted first. Strings are written once in full and then referenced by a
 * negative index from a table the caller owns.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.common.math.RangeChecks;
import com.torronix.scan.agent.serialization.text.StringEscaper;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.Nullable;

import java.util.BitSet;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Consumer;

public final class ValueWriter {

  /**
   * Returns the header it wrote so a serializer can write the flags and keep them for bit tests in
   * one expression.
   */
  static byte writeByte(byte header, ScanOutput out) {
    out.writeByte(header);
    return header;
  }

  static short writeShort(short header, ScanOutput out) {
    out.writeShort(header);
    return header;
  }

  static boolean isNonZero(int v) {
    return v != 0;
  }

  static boolean isNonZero(long v) {
    return v != 0;
  }

  static boolean isTrue(boolean v) {
    return v;
  }

  static boolean isNonEmpty(CharSequence v) {
    return v.length() > 0;
  }

  static boolean isNonEmpty(Collection<?> v) {
    return v.size() > 0;
  }

  static boolean isNonEmpty(Map<?, ?> v) {
    return v.size() > 0;
  }

  static boolean isNonZeroOrdinal(Enum<?> v) {
    return v.ordinal() != 0;
  }

  static boolean isNotNullChecked(Object v) {
    Preconditions.checkNotNull(v);
    return true;
  }

  static boolean isPresent(@Nullable Object v) {
    return v != null;
  }

  /**
   * A null element costs only its mask bit; the consumer is never called with null.
   */
  static <V> void writeList(List<V> values, Consumer<V> v, ScanOutput out) {
    BitSet valueNullabilities = writeNullMask(out, values);

    writeVarIntPositive(values.size(), out);

    for (int i = 0; i < values.size(); ++i) {
      if (!valueNullabilities.get(i)) {
        v.accept(values.get(i));
      }
    }
  }

  static <K, V> void writeMap(Map<K, V> value, Consumer<K> k, Consumer<V> v, ScanOutput out) {

    // Sorting makes the byte output independent of the source map's iteration order. It needs keys
    // with a natural ordering and no null key, or TreeMap throws.
    SortedMap<K, V> sortedMap = new TreeMap<>(value); // sort map before serialization so values are in the same order

    // The mask is taken from the sorted values, so bit i lines up with the i-th entry of the loop
    // below.
    BitSet valueNullabilities = writeNullMask(out, sortedMap.values());

    writeVarIntPositive(value.size(), out);

    int i = 0;
    for (Map.Entry<K, V> entry : sortedMap.entrySet()) {
      k.accept(entry.getKey());

      if (!valueNullabilities.get(i++)) {
        v.accept(entry.getValue());
      }
    }
  }

  private static <V> BitSet writeNullMask(ScanOutput out, Collection<V> values) {
    BitSet valueNullabilities = createNullMask(values);
    writeBitSet(valueNullabilities, out);
    return valueNullabilities;
  }

  private static <V> BitSet createNullMask(Collection<V> values) {
    BitSet bits = new BitSet(values.size());

    int i = 0;
    for (V value : values) {
      bits.set(i++, value == null);
    }

    return bits;
  }

  private static void writeBitSet(BitSet valueNullabilities, ScanOutput out) {
    // toLongArray stops at the highest set bit. A list with no nulls writes just a count of 0; [a,
    // null, b] sets bit 1 and writes count 1 then the word 2.
    long[] longs = valueNullabilities.toLongArray();
    writeVarIntPositive(longs.length, out);
    for (long l : longs) {
      writeVarLong(l, out);
    }
  }

  private static void writeShortValue(short value, ScanOutput out) {
    out.writeShortValue(value);
  }

  static void writeBytes(byte[] values, ScanOutput out) {
    writeVarIntPositive(values.length, out);
    out.write(values);
  }

  static void writeString(String value, ScanOutput out, Map<String, Integer> visitedStrings) {
    Integer index = visitedStrings.get(value);

    if (index == null) {
      // The length written is that of the escaped text, while the table key is the unescaped
      // value.
      String escapedValue = StringEscaper.escape(value);
      writeVarInt(escapedValue.length(), out);
      for (int i = 0; i < escapedValue.length(); i++) {
        writeVarIntPositive(escapedValue.charAt(i), out);
      }
      // Indices follow first-write order: the first new string is 0, the next 1, and so on.
      visitedStrings.put(value, visitedStrings.size());
    } else {
      // already written strings are referenced by a negative index
      writeVarInt(-1 - index, out);
    }
  }

  /**
   * An existing SortedSet is returned as is, keeping its comparator; any other set is copied into
   * a TreeSet ordered naturally.
   */
  static <T> SortedSet<T> toSortedSet(Set<T> set) {
    return (set instanceof SortedSet<?>) ? (SortedSet<T>) set : new TreeSet<>(set);
  }


  static void writeLong(long value, ScanOutput out) {
    out.writeLong(value);
  }

  static void writeVarLongPositive(long value, ScanOutput out) {
    out.writeVarLong(value, true);
  }

  private static void writeVarLong(long value, ScanOutput out) {
    out.writeVarLong(value, false);
  }

  static void writeVarIntPositive(int value, ScanOutput out) {
    out.writeVarInt(value, true);
  }

  private static void writeVarInt(int value, ScanOutput out) {
    out.writeVarInt(value, false);
  }

  static void writeBoolean(boolean value, ScanOutput out) {
    out.writeBoolean(value);
  }

  static void writeEnum(Enum<?> value, ScanOutput out) {
    // The ordinal passes through RangeChecks.checkFitsShort before it is narrowed to a short.
    writeShortValue((short) RangeChecks.checkFitsShort(value.ordinal()), out);
  }

  /**
   * Only static members; no instances are made.
   */
  private ValueWriter() {
  }
}
