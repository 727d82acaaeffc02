/*
 * Uses the same header-then-present-fields layout for Component_2_2, with the bits ordered
 * identity, dependencies, repositoryId, selectionReasons. Both list fields share one encoding: a
 * varint count followed by longs.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_2;

import java.util.Collections;
import java.util.List;

public class Component22Serializer {
    static void writeComponent(Component_2_2 event, ScanOutput out) {
        // Unlike Component_2_1, selectionReasons is a list at bit 3 and is tested for emptiness.
        // An empty list is skipped and reads back as an empty list, so after a round trip an empty
        // list and an absent one look the same.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.identity),
            ValueWriter.isNonEmpty(event.dependencies),
            ValueWriter.isPresent(event.repositoryId),
            ValueWriter.isNonEmpty(event.selectionReasons)), out);
        if (HeaderBits.isBitClear(header, 0)) ValueWriter.writeLong(event.identity, out);
        if (HeaderBits.isBitClear(header, 1)) writeDependencies(event.dependencies, out);
        if (HeaderBits.isBitClear(header, 2)) ValueWriter.writeLong(event.repositoryId, out);
        if (HeaderBits.isBitClear(header, 3)) writeSelectionReasons(event.selectionReasons, out);
    }

    /**
     * The count comes first so the reader knows how many longs follow; the list [5, 9] writes 2,
     * then 5 and 9.
     */
    private static void writeDependencies(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) ValueWriter.writeLong(value, out);
    }

    private static void writeSelectionReasons(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) ValueWriter.writeLong(value, out);
    }

    static Component_2_2 readComponent(ScanInput in) {
        byte header = ValueReader.readByte(in);
        // Each read consumes bytes only when its bit is clear, in writeComponent's order. A
        // mismatch in order would shift every field that follows.
        long identity = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;
        List<Long> dependencies = HeaderBits.isBitClear(header, 1) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : Collections.emptyList();
        Long repositoryId = HeaderBits.isBitClear(header, 2) ? ValueReader.readLong(in) : null;
        List<Long> selectionReasons = HeaderBits.isBitClear(header, 3) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : Collections.emptyList();
        return new Component_2_2(identity, dependencies, repositoryId, selectionReasons);
    }
}
