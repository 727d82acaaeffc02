/*
 * Writes one component as a two-flag header byte, then its identity number and its list of
 * dependency numbers when the flags select them.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponent_1_0;

import java.util.List;

public class ComponentSerializer {
    static void writeComponent(MvnComponent_1_0 event, ScanOutput out) {
        // Bit 0 stands for a non-zero identity and bit 1 for a non-empty dependency list.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.identity),
            ValueWriter.isNonEmpty(event.dependencies)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeVarIntPositive(event.identity, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            writeDependencyIds(event.dependencies, out);
        }
    }

    /**
     * The count comes first so a reader knows how many values to take; a list of 3, 7, 9 writes 3,
     * then 3, 7 and 9.
     */
    private static void writeDependencyIds(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Integer value : values) {
            ValueWriter.writeVarIntPositive(value, out);
        }
    }
}
