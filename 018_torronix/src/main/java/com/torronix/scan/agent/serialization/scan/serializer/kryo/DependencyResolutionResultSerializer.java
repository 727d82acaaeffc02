package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.dependencies.MvnDependencyResolutionResult_1_0;

import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializationHelper.*;

/**
 * Writes a dependency resolution result. It has no event serializer of its own and is only reached
 * through DependencyResolutionFinishedSerializer.
 */
public class DependencyResolutionResultSerializer {

    static void writeResult(MvnDependencyResolutionResult_1_0 event, ValueWriter out) {
        // Collect bit flags defining whether or not a value should be serialised
        final short fieldsBitFlags = BitFlags.pack(
                /* 0 */ isTrue(event.failed),
                /* 1 */ isNonZeroLong(event.root),
                /* 2 */ isNonEmptyCollection(event.components),
                /* 3 */ isNotNull(event.repositories),
                /* 4 */ isNotNull(event.dependencyToIdentityToFailure)
        );

        // Write the bit flags header
        final byte header = writeByteHeader(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set; event.failed is carried by bit 0 alone

        if (BitFlags.isSet(header, 1)) {
            // root is left out when it is zero, so a reader has to default it to zero.
            writeLongValue(event.root,  out);
        }
        // An empty components list sets no bit, so a reader sees empty and absent alike.
        if (BitFlags.isSet(header, 2)) { // non-empty list
            writeIntList(event.components, out);
        }
        // repositories is written whenever it is non-null, even when empty, so an empty list and a
        // missing list stay apart on the wire.
        if (BitFlags.isSet(header, 3)) { // non-null list
            writeLongList(event.repositories, out);
        }
        // The map is guarded only by a null check. Null inner maps or lists would fail when their
        // size is read.
        if (BitFlags.isSet(header, 4)) { // non-null map
            writeNestedMap(event.dependencyToIdentityToFailure, out);
        }
    }

    /**
     * Writes a count followed by the elements. A null element would fail on unboxing.
     */
    private static void writeIntList(List<? extends Integer> list, ValueWriter out) {
        writeIntValue(list.size(), out);
        for (Integer i : list) {
            writeIntValue(i, out);
        }
    }

    private static void writeLongList(List<? extends Long> list, ValueWriter out) {
        writeIntValue(list.size(), out);
        for (Long i : list) {
            writeLongValue(i, out);
        }
    }

    /**
     * Does the same as writeIntList, with each element unboxed into an int.
     */
    private static void writeIntItems(List<? extends Integer> items, ValueWriter out) {
        writeIntValue(items.size(), out);
        for (int item : items) {
            writeIntValue(item, out);
        }
    }

    /**
     * Keys are written in sorted order, so equal maps give the same bytes whatever the map's
     * iteration order.
     */
    private static void writeIntListMap(Map<? extends Integer, ? extends List<Integer>> map, ValueWriter out) {
        writeIntValue(map.size(), out);
        for (int key : toSortedSet(map.keySet())) {
            writeIntValue(key, out);
            writeIntItems(map.get(key), out);
        }
    }

    /**
     * Three levels: outer key, then inner key, then the list of ints. Each level starts with its
     * entry count.
     */
    private static void writeNestedMap(Map<? extends Integer, ? extends Map<Integer, List<Integer>>> map, ValueWriter out) {
        writeIntValue(map.size(), out);
        for (int key : toSortedSet(map.keySet())) {
            writeIntValue(key, out);
            writeIntListMap(map.get(key), out);
        }
    }
}
