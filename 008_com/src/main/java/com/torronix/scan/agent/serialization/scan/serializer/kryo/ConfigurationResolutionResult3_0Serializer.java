/*
 * Serializes the third shape of the configuration resolution result, where every identifier is an
 * int written as a positive varint. One header byte records failed and which of root, components,
 * attributes and dependencyToFailures follow. Lists are written as a count followed by items. The
 * nested failure map is written as a count followed by key/inner-map pairs, with keys taken from
 * toSortedSet. read consumes the same fields in the same order, and absent fields fall back to 0
 * or to immutable empty collections.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_3_0;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.HeaderBits.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueReader.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class ConfigurationResolutionResult3_0Serializer {

    /**
     * Bits 0 to 4 follow the order of the flags passed to packFlags. Only bit 0, failed, has no
     * payload.
     */
    static void write(ConfigurationResolutionResult_3_0 event, ScanOutput out) {
        // Each header bit flags a field whose value follows the header
        byte header = writeByte(packFlags(
            isTrue(event.failed),
            isNonZero(event.root),
            isNonEmpty(event.components),
            isNonEmpty(event.attributes),
            isNonEmpty(event.dependencyToFailures)
        ), out);

        // Unlike the 2.0 format, root is an int written as a positive varint, so small ids take
        // few bytes. A zero root is left out and restored as 0 on read.
        if (isBitClear(header, 1)) {
            writeVarIntPositive(event.root, out);
        }

        if (isBitClear(header, 2)) {
            writeComponents(event.components, out);
        }

        if (isBitClear(header, 3)) {
            writeAttributes(event.attributes, out);
        }

        if (isBitClear(header, 4)) {
            writeDependencyToFailures(event.dependencyToFailures, out);
        }
    }

    /**
     * Writes a count, then each id as a positive varint in list order.
     */
    private static void writeComponents(List<? extends Integer> values, ScanOutput out) {
        writeVarIntPositive(values.size(), out);
        for (Integer value : values) {
            writeVarIntPositive(value, out);
        }
    }

    /**
     * Has the same layout as writeComponents. The two are kept separate only by the field they
     * serve.
     */
    private static void writeAttributes(List<? extends Integer> values, ScanOutput out) {
        writeVarIntPositive(values.size(), out);
        for (Integer value : values) {
            writeVarIntPositive(value, out);
        }
    }

    /**
     * Writes the count, then varint key/value pairs, with keys taken from toSortedSet.
     */
    private static void writeIntMap(Map<? extends Integer, ? extends Integer> values, ScanOutput out) {
        writeVarIntPositive(values.size(), out);
        for (Integer k : toSortedSet(values.keySet())) {
            writeVarIntPositive(k, out);
            writeVarIntPositive(values.get(k), out);
        }
    }

    /**
     * For each outer key, the key is followed by its inner map written with writeIntMap. A map
     * {3={4=7}} becomes 1, 3, 1, 4, 7.
     */
    private static void writeDependencyToFailures(Map<? extends Integer, ? extends Map<Integer, Integer>> values, ScanOutput out) {
        writeVarIntPositive(values.size(), out);
        for (Integer k : toSortedSet(values.keySet())) {
            writeVarIntPositive(k, out);
            writeIntMap(values.get(k), out);
        }
    }

    /**
     * Reads back in write order. Absent lists and the absent map become immutable empty
     * collections, so callers never see null here.
     */
    static ConfigurationResolutionResult_3_0 read(ScanInput in) {
        byte header = readByte(in);
        boolean failed = isBitClear(header, 0);
        int root = isBitClear(header, 1) ? readVarIntPositive(in) : 0;
        List<Integer> components = isBitClear(header, 2) ?
            readList(() -> readVarIntPositive(in), in) : Collections.emptyList();
        List<Integer> attributes = isBitClear(header, 3) ?
            readList(() -> readVarIntPositive(in), in) : Collections.emptyList();
        Map<Integer, Map<Integer, Integer>> dependencyToFailures = isBitClear(header, 4) ?
            readMap(() -> readVarIntPositive(in), () -> readMap(() -> readVarIntPositive(in), () -> readVarIntPositive(in), in), in) : Collections.emptyMap();

        return new ConfigurationResolutionResult_3_0(failed, root, components, attributes, dependencyToFailures);
    }
}
