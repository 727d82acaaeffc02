/*
 * Writes a version 2 configuration resolution result as a flags value, then the root id, the
 * identity-to-component map and the nested dependency-to-failure map, each only if its bit is set.
 * Maps are written as their size followed by key and value pairs, with keys visited through
 * Encoding.sortedKeys rather than the map's own iteration order. No string map is involved, since
 * every payload is a long or a map of longs.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_2_0;

import java.util.Map;

public class ConfigurationResolutionResultV2Serializer {
    static void writeEvent(ConfigurationResolutionResult_2_0 event, ScanOutputStream out) {
        byte flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.flag(event.failed),
            Encoding.flag(event.root),
            Encoding.flag(event.identityToComponent),
            Encoding.nullableFlag(event.dependencyToFailure)
        ), out);

        // Bit 0 (failed) has no payload; its value is carried only in the flags.
        if (BitFlags.isSet(flags, 1)) {
            Encoding.writeLong(event.root, out);
        }

        if (BitFlags.isSet(flags, 2)) {
            writeComponentMap(event.identityToComponent, out);
        }

        if (BitFlags.isSet(flags, 3)) {
            writeNestedLongMap(event.dependencyToFailure, out);
        }

    }

    /**
     * Each entry is the key followed by its value, both as longs.
     */
    private static void writeComponentMap(Map<? extends Long, ? extends Long> values, ScanOutputStream out) {
        Encoding.writeInt(values.size(), out);
        for (Long key : Encoding.sortedKeys(values.keySet())) {
            Long child = values.get(key);
            Encoding.writeLong(key, out);
            Encoding.writeLong(child, out);
        }
    }

    private static void writeLongMap(Map<? extends Long, ? extends Long> values, ScanOutputStream out) {
        Encoding.writeInt(values.size(), out);
        for (Long key : Encoding.sortedKeys(values.keySet())) {
            Long elem = values.get(key);
            Encoding.writeLong(key, out);
            Encoding.writeLong(elem, out);
        }
    }

    /**
     * Each outer entry is its key followed by a whole inner map; for {1: {2: 3}} this writes size
     * 1, key 1, inner size 1, then 2 and 3.
     */
    private static void writeNestedLongMap(Map<? extends Long, ? extends Map<Long, Long>> values, ScanOutputStream out) {
        Encoding.writeInt(values.size(), out);
        for (Long key : Encoding.sortedKeys(values.keySet())) {
            Map<Long, Long> child = values.get(key);
            Encoding.writeLong(key, out);
            writeLongMap(child, out);
        }
    }

}
