/*
 * Encodes a memory pool snapshot as a one-byte header with six flags, followed by the name string
 * and four variable-length longs, each written only when its bit is clear. Bit 1 holds the heap
 * boolean itself and has no payload. The stream after the header therefore carries at most the
 * name, then init, used, committed and max, in that order. Unlike the serializers alongside it,
 * this class has no base class and only package-private static methods, so callers in this package
 * supply their own string table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.memory.MemoryPoolSnapshot_1_0;

import java.util.List;
import java.util.Map;

public class MemoryPoolSnapshotSerializer {

    static void writeWithStrings(MemoryPoolSnapshot_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // the heap flag is carried by the header bit alone
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.name),
            ValueWriter.isTrue(event.heap),
            ValueWriter.isNonZero(event.init),
            ValueWriter.isNonZero(event.used),
            ValueWriter.isNonZero(event.committed),
            ValueWriter.isNonZero(event.max)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.name, out, visitedStrings);
        }

        // Bit 1 has no payload, so the numeric fields resume at bit 2.
        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeVarLongPositive(event.init, out);
        }

        if (HeaderBits.isBitClear(header, 3)) {
            ValueWriter.writeVarLongPositive(event.used, out);
        }

        if (HeaderBits.isBitClear(header, 4)) {
            ValueWriter.writeVarLongPositive(event.committed, out);
        }

        if (HeaderBits.isBitClear(header, 5)) {
            ValueWriter.writeVarLongPositive(event.max, out);
        }
    }

    static MemoryPoolSnapshot_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {

        byte header = ValueReader.readByte(in);

        String name = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";

        // A clear bit 1 yields true, and no bytes are read for it.
        boolean heap = HeaderBits.isBitClear(header, 1);

        long init = HeaderBits.isBitClear(header, 2) ? ValueReader.readVarLongPositive(in) : 0;

        long used = HeaderBits.isBitClear(header, 3) ? ValueReader.readVarLongPositive(in) : 0;

        long committed = HeaderBits.isBitClear(header, 4) ? ValueReader.readVarLongPositive(in) : 0;

        long max = HeaderBits.isBitClear(header, 5) ? ValueReader.readVarLongPositive(in) : 0;

        return new MemoryPoolSnapshot_1_0(
            name,
            heap,
            init,
            used,
            committed,
            max
        );

    }

}
