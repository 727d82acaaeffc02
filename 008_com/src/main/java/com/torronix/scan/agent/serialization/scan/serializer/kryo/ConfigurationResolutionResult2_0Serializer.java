/*
 * Serializes a later shape of the configuration resolution result in which components and
 * dependencies are referenced by long identifiers, not by nested records. One header byte marks
 * which of root, identityToComponent and dependencyToFailure follow, while failed lives only in
 * the header. Maps are written as a count followed by key/value pairs, with keys taken from
 * toSortedSet. read mirrors write field by field. No string table is involved.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_2_0;

import java.util.Collections;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.HeaderBits.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueReader.*;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class ConfigurationResolutionResult2_0Serializer {

    /**
     * Bit 0 is failed, bit 1 root, bit 2 identityToComponent and bit 3 dependencyToFailure. A root
     * of 0 writes no bytes and read restores 0L, so a zero root and an absent root cannot be told
     * apart.
     */
    static void write(ConfigurationResolutionResult_2_0 event, ScanOutput out) {
        // Each header bit flags a field whose value follows the header
        byte header = writeByte(packFlags(
            isTrue(event.failed),
            isNonZero(event.root),
            isNonEmpty(event.identityToComponent),
            isPresent(event.dependencyToFailure)
        ), out);

        if (isBitClear(header, 1)) {
            writeLong(event.root, out);
        }

        if (isBitClear(header, 2)) {
            writeIdentityToComponent(event.identityToComponent, out);
        }

        if (isBitClear(header, 3)) {
            writeDependencyToFailure(event.dependencyToFailure, out);
        }
    }

    /**
     * Writes the entry count, then each key followed directly by its value, both as fixed longs.
     * Keys come from toSortedSet and each value is looked up by its key.
     */
    private static void writeIdentityToComponent(Map<? extends Long, ? extends Long> values, ScanOutput out) {
        writeVarIntPositive(values.size(), out);
        for (Long k : toSortedSet(values.keySet())) {
            writeLong(k, out);
            writeLong(values.get(k), out);
        }
    }

    /**
     * Has the same layout as writeIdentityToComponent and is used for the inner maps of
     * dependencyToFailure.
     */
    private static void writeLongMap(Map<? extends Long, ? extends Long> values, ScanOutput out) {
        writeVarIntPositive(values.size(), out);
        for (Long k : toSortedSet(values.keySet())) {
            writeLong(k, out);
            writeLong(values.get(k), out);
        }
    }

    /**
     * Writes a two-level map: the outer count, then for each outer key the key followed by its
     * whole inner map. For example, {5={1=2}} becomes count 1, key 5, count 1, 1, 2.
     */
    private static void writeDependencyToFailure(Map<? extends Long, ? extends Map<Long, Long>> values, ScanOutput out) {
        writeVarIntPositive(values.size(), out);
        for (Long k : toSortedSet(values.keySet())) {
            writeLong(k, out);
            writeLongMap(values.get(k), out);
        }
    }

    static ConfigurationResolutionResult_2_0 read(ScanInput in) {
        byte header = readByte(in);
        boolean failed = isBitClear(header, 0);
        long root = isBitClear(header, 1) ? readLong(in) : 0L;
        Map<Long, Long> identityToComponent = isBitClear(header, 2) ?
            readMap(() -> readLong(in), () -> readLong(in), in) : Collections.emptyMap();
        // Unlike identityToComponent, an absent dependencyToFailure reads back as null, not as an
        // empty map. This matches the isPresent check on the write side rather than isNonEmpty.
        Map<Long, Map<Long, Long>> dependencyToFailure = isBitClear(header, 3) ?
            readMap(() -> readLong(in), () -> readMap(() -> readLong(in), () -> readLong(in), in), in) : null;

        return new ConfigurationResolutionResult_2_0(failed, root, identityToComponent, dependencyToFailure);
    }
}
