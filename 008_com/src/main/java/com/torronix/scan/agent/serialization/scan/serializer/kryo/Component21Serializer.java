/*
 * Encodes and decodes a Component_2_1 as one header byte followed by only the fields the header
 * marks as present, in the bit order identity, selectionReason, dependencies, repositoryId. The
 * stream carries no field tags, so writeComponent and readComponent must keep the same bit
 * assignments and the same field order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_1;

import java.util.Collections;
import java.util.List;

public class Component21Serializer {
    static void writeComponent(Component_2_1 event, ScanOutput out) {
        // A zero identity, a null selectionReason or repositoryId, or an empty dependencies list
        // sets its bit and writes nothing; a component with only an identity gets header 0b1110,
        // which is 14.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.identity),
            ValueWriter.isPresent(event.selectionReason),
            ValueWriter.isNonEmpty(event.dependencies),
            ValueWriter.isPresent(event.repositoryId)), out);
        if (HeaderBits.isBitClear(header, 0)) ValueWriter.writeLong(event.identity, out);
        if (HeaderBits.isBitClear(header, 1)) ValueWriter.writeVarIntPositive(event.selectionReason, out);
        if (HeaderBits.isBitClear(header, 2)) writeDependencies(event.dependencies, out);
        if (HeaderBits.isBitClear(header, 3)) ValueWriter.writeLong(event.repositoryId, out);
    }

    /**
     * Writes a varint count, then one long per element, which is the layout readComponent reads
     * back through readList.
     */
    private static void writeDependencies(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) ValueWriter.writeLong(value, out);
    }

    static Component_2_1 readComponent(ScanInput in) {
        byte header = ValueReader.readByte(in);
        // Absent fields come back as the defaults the writer omitted: 0, null or an empty list.
        long identity = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;
        Integer selectionReason = HeaderBits.isBitClear(header, 1) ? ValueReader.readVarIntPositive(in) : null;
        List<Long> dependencies = HeaderBits.isBitClear(header, 2) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : Collections.emptyList();
        Long repositoryId = HeaderBits.isBitClear(header, 3) ? ValueReader.readLong(in) : null;
        return new Component_2_1(identity, selectionReason, dependencies, repositoryId);
    }
}
