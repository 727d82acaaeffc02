/*
 * Extends the 1.0 memory stats layout with a list of memory pool peak snapshots and a GC time, all
 * behind one header byte of five flags. Scalar fields travel as positive var-longs; the snapshot
 * list is a var-int count followed by snapshots written by MemoryPoolSnapshotSerializer with the
 * caller's string table. The reader walks bits 0 to 4 in the same order, giving 0L for skipped
 * numbers and an empty list for skipped snapshots.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BasicMemoryStats_1_1;
import com.torronix.scan.eventmodel.gradle.memory.MemoryPoolSnapshot_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicMemoryStats1_1Serializer extends BaseKryoSerializer {

    public BasicMemoryStats_1_1 readEvent(ScanInput kin) {
        return readEventWithStrings(kin, new ArrayList<>());
    }

    public void writeEvent(BasicMemoryStats_1_1 value, ScanOutput kout) {
        writeEventWithStrings(value, kout, new HashMap<>());
    }

    public static void writeEventWithStrings(BasicMemoryStats_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The snapshots take bit 3 and gcTime bit 4, so gcTime is written after the whole snapshot
        // list and the reader must consume the list before it can reach gcTime.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.free),
            ValueWriter.isNonZero(event.total),
            ValueWriter.isNonZero(event.max),
            ValueWriter.isNonEmpty(event.peakSnapshots),
            ValueWriter.isNonZero(event.gcTime)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeVarLongPositive(event.free, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeVarLongPositive(event.total, out);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeVarLongPositive(event.max, out);
        }
        if (HeaderBits.isBitClear(header, 3)) {
            writePeakSnapshots(event.peakSnapshots, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 4)) {
            ValueWriter.writeVarLongPositive(event.gcTime, out);
        }
    }

    /**
     * Each snapshot gets the same visitedStrings map, so strings are registered in list order and
     * the reader must decode the snapshots in that same order.
     */
    private static void writePeakSnapshots(List<? extends MemoryPoolSnapshot_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (MemoryPoolSnapshot_1_0 value : values) {
            MemoryPoolSnapshotSerializer.writeWithStrings(value, out, visitedStrings);
        }
    }

    public static BasicMemoryStats_1_1 readEventWithStrings(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        long free = HeaderBits.isBitClear(header, 0) ? ValueReader.readVarLongPositive(in) : 0L;
        long total = HeaderBits.isBitClear(header, 1) ? ValueReader.readVarLongPositive(in) : 0L;
        long max = HeaderBits.isBitClear(header, 2) ? ValueReader.readVarLongPositive(in) : 0L;
        // Collections.emptyList() is immutable, so a decoded event without snapshots rejects add
        // or remove on its peakSnapshots list.
        List<MemoryPoolSnapshot_1_0> peakSnapshots = HeaderBits.isBitClear(header, 3) ? ValueReader.readList(() -> MemoryPoolSnapshotSerializer.readWithStrings(in, visitedStrings), in) : Collections.emptyList();
        long gcTime = HeaderBits.isBitClear(header, 4) ? ValueReader.readVarLongPositive(in) : 0L;
        return new BasicMemoryStats_1_1(free, total, max, peakSnapshots, gcTime);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((BasicMemoryStats_1_1) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
