/*
 * Writes a version 3 configuration resolution result: flags, then the root id, a list of component
 * ids, a list of attribute ints and a nested map of failures per dependency, each only when its
 * bit is set. The layout follows version 2 but uses ints for ids and a list in place of the
 * component map. Lists are written as a size plus elements in list order. Maps are written as a
 * size plus key and value pairs, with keys taken through Encoding.sortedKeys.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_3_0;

import java.util.List;
import java.util.Map;

public class ConfigurationResolutionResultV3Serializer {
    static void writeEvent(ConfigurationResolutionResult_3_0 event, ScanOutputStream out) {
        byte flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.flag(event.failed),
            Encoding.flag(event.root),
            Encoding.flag(event.components),
            Encoding.flag(event.attributes),
            Encoding.flag(event.dependencyToFailures)
        ), out);

        // Bit 0 (failed) writes nothing here; only its flag carries it.
        if (BitFlags.isSet(flags, 1)) {
            Encoding.writeLong(event.root, out);
        }

        if (BitFlags.isSet(flags, 2)) {
            writeComponentIds(event.components, out);
        }

        if (BitFlags.isSet(flags, 3)) {
            writeIntList(event.attributes, out);
        }

        if (BitFlags.isSet(flags, 4)) {
            writeNestedIntMap(event.dependencyToFailures, out);
        }

    }

    /**
     * Produces the same bytes as writeIntList; for [4, 9] both write 2, 4 and 9 as ints.
     */
    private static void writeComponentIds(List<? extends Integer> values, ScanOutputStream out) {
        Encoding.writeInt(values.size(), out);
        for (Integer value : values) {
            Encoding.writeInt(value, out);
        }
    }

    private static void writeIntList(List<? extends Integer> values, ScanOutputStream out) {
        Encoding.writeInt(values.size(), out);
        for (Integer elem : values) {
            Encoding.writeInt(elem, out);
        }
    }

    private static void writeIntMap(Map<? extends Integer, ? extends Integer> values, ScanOutputStream out) {
        Encoding.writeInt(values.size(), out);
        for (Integer key : Encoding.sortedKeys(values.keySet())) {
            Integer elem = values.get(key);
            Encoding.writeInt(key, out);
            Encoding.writeInt(elem, out);
        }
    }

    /**
     * For {7: {1: 2, 3: 4}} this writes outer size 1, key 7, inner size 2, then the inner pairs in
     * the order sortedKeys yields.
     */
    private static void writeNestedIntMap(Map<? extends Integer, ? extends Map<Integer, Integer>> values, ScanOutputStream out) {
        Encoding.writeInt(values.size(), out);
        for (Integer key : Encoding.sortedKeys(values.keySet())) {
            Map<Integer, Integer> child = values.get(key);
            Encoding.writeInt(key, out);
            writeIntMap(child, out);
        }
    }

}
