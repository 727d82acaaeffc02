/*
 * Encodes Component_3_0 with the same one-byte presence header, but identity and the elements of
 * both lists are int varints rather than longs; only repositoryId stays a long. Fields follow the
 * bit order identity, dependencies, repositoryId, selectionReasons. The reader mirrors this with
 * readVarIntPositive and readSizedList.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_3_0;

import java.util.Collections;
import java.util.List;

public class Component30Serializer {
    static void writeComponent(Component_3_0 event, ScanOutput out) {
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.identity),
            ValueWriter.isNonEmpty(event.dependencies),
            ValueWriter.isPresent(event.repositoryId),
            ValueWriter.isNonEmpty(event.selectionReasons)), out);
        // Here identity is an int written as a varint, so readComponent must read it with
        // readVarIntPositive; a zero identity is omitted and reads back as 0.
        if (HeaderBits.isBitClear(header, 0)) ValueWriter.writeVarIntPositive(event.identity, out);
        if (HeaderBits.isBitClear(header, 1)) writeDependencies(event.dependencies, out);
        if (HeaderBits.isBitClear(header, 2)) ValueWriter.writeLong(event.repositoryId, out);
        if (HeaderBits.isBitClear(header, 3)) writeSelectionReasons(event.selectionReasons, out);
    }

    private static void writeDependencies(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        // Each element is a varint, so the reader must use readVarIntPositive per element to stay
        // aligned with the stream.
        for (Integer value : values) ValueWriter.writeVarIntPositive(value, out);
    }

    /**
     * Uses the same count-then-varint layout as writeDependencies and is decoded by the same kind
     * of readSizedList call.
     */
    private static void writeSelectionReasons(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Integer value : values) ValueWriter.writeVarIntPositive(value, out);
    }

    static Component_3_0 readComponent(ScanInput in) {
        byte header = ValueReader.readByte(in);
        // Absent fields default to 0, null or an empty list, matching what the writer omitted.
        int identity = HeaderBits.isBitClear(header, 0) ? ValueReader.readVarIntPositive(in) : 0;
        List<Integer> dependencies = HeaderBits.isBitClear(header, 1) ? ValueReader.readSizedList(() -> ValueReader.readVarIntPositive(in), in) : Collections.emptyList();
        Long repositoryId = HeaderBits.isBitClear(header, 2) ? ValueReader.readLong(in) : null;
        List<Integer> selectionReasons = HeaderBits.isBitClear(header, 3) ? ValueReader.readSizedList(() -> ValueReader.readVarIntPositive(in), in) : Collections.emptyList();
        return new Component_3_0(identity, dependencies, repositoryId, selectionReasons);
    }
}
