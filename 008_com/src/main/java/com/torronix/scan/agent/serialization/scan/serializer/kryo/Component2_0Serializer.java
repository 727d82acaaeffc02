/*
 * Serializes a version 2.0 component, whose identity and dependencies are plain longs and whose
 * selection reason is a variable-length int. It uses the same header-byte scheme as the other
 * serializers here, but takes no string table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_0;

import java.util.Collections;
import java.util.List;

public class Component2_0Serializer {

    /**
     * Identity 0, a null reason and an empty dependency list are all skipped. For example, a
     * component with identity 42 and dependencies [7, 9] writes header, long 42, count 2, long 7,
     * long 9.
     */
    static void writeComponent(Component_2_0 value, ScanOutput out) {
        byte bitVector = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonZero(value.identity),
                ValueWriter.isPresent(value.selectionReason),
                ValueWriter.isNonEmpty(value.dependencies)

        ), out);
        if (HeaderBits.isBitClear(bitVector, 0)) {
            ValueWriter.writeLong(value.identity, out);
        }
        if (HeaderBits.isBitClear(bitVector, 1)) {
            ValueWriter.writeVarIntPositive(value.selectionReason, out);
        }
        if (HeaderBits.isBitClear(bitVector, 2)) {
            writeDependencies(value.dependencies, out);
        }
    }

    private static void writeDependencies(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }

    static Component_2_0 readComponent(ScanInput in) {
        byte bitVector = ValueReader.readByte(in);
        long identity = HeaderBits.isBitClear(bitVector, 0) ? ValueReader.readLong(in) : 0;
        Integer selectionReason = HeaderBits.isBitClear(bitVector, 1) ? ValueReader.readVarIntPositive(in) : null;
        // Skipped fields return as 0, null and an immutable empty list respectively.
        List<Long> dependencies = HeaderBits.isBitClear(bitVector, 2) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : Collections.emptyList();
        return new Component_2_0(identity, selectionReason, dependencies);
    }

}
