/*
 * Encodes a dependency resolution result as a header byte whose bits come from failed, root,
 * components, repositories and the nested failure map, followed by each guarded field in bit
 * order. Lists are written as a size and then their items. Nested maps are written as a size and
 * then key and value pairs, recursing one level per map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.dependencies.MvnDependencyResolutionResult_1_0;

import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class DependencyResolutionResultSerializer {

    /**
     * Package-private and static, and called from
     * DependencyResolutionFinishedSerializer.writeFields. It needs no string lookup because every
     * payload here is numeric. Bits 1 to 4 each guard one payload through HeaderBits.isBitClear on
     * the byte writeByte returned.
     */
    static void writeResult(MvnDependencyResolutionResult_1_0 event, ScanOutput out) {
        // Collect bit flags defining whether or not a value should be serialised
        final byte fieldsBitFlags = HeaderBits.packFlags(
                /* 0 */ isTrue(event.failed),
                /* 1 */ isNonZero(event.root),
                /* 2 */ isNonEmpty(event.components),
                /* 3 */ isPresent(event.repositories),
                /* 4 */ isPresent(event.dependencyToIdentityToFailure)
        );

        // Write the bit flags header
        final byte header = writeByte(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set; event.failed is carried by bit 0 alone

        if (HeaderBits.isBitClear(header, 1)) {
            writeLong(event.root,  out);
        }
        if (HeaderBits.isBitClear(header, 2)) { // non-empty list
            writeIntList(event.components, out);
        }
        if (HeaderBits.isBitClear(header, 3)) { // non-null list
            writeLongList(event.repositories, out);
        }
        if (HeaderBits.isBitClear(header, 4)) { // non-null map
            writeNestedMap(event.dependencyToIdentityToFailure, out);
        }
    }

    /**
     * The size prefix comes first and then each element as a positive varint, in list order, so a
     * reader knows how many values follow.
     */
    private static void writeIntList(List<? extends Integer> list, ScanOutput out) {
        writeVarIntPositive(list.size(), out);
        for (Integer i : list) {
            writeVarIntPositive(i, out);
        }
    }

    private static void writeLongList(List<? extends Long> list, ScanOutput out) {
        writeVarIntPositive(list.size(), out);
        for (Long i : list) {
            writeLong(i, out);
        }
    }

    private static void writeIntItems(List<? extends Integer> items, ScanOutput out) {
        writeVarIntPositive(items.size(), out);
        for (int item : items) {
            writeVarIntPositive(item, out);
        }
    }

    private static void writeIntListMap(Map<? extends Integer, ? extends List<Integer>> map, ScanOutput out) {
        writeVarIntPositive(map.size(), out);
        for (int key : toSortedSet(map.keySet())) {
            writeVarIntPositive(key, out);
            writeIntItems(map.get(key), out);
        }
    }

    /**
     * Example: {3: {1: [7, 8]}} is written as 1, 3, 1, 1, 2, 7, 8, that is outer size, outer key,
     * inner size, inner key, list size and the two items. Keys at both levels go through
     * toSortedSet rather than the map's own iteration order, and each value is fetched with
     * map.get.
     */
    private static void writeNestedMap(Map<? extends Integer, ? extends Map<Integer, List<Integer>>> map, ScanOutput out) {
        writeVarIntPositive(map.size(), out);
        for (int key : toSortedSet(map.keySet())) {
            writeVarIntPositive(key, out);
            writeIntListMap(map.get(key), out);
        }
    }
}
