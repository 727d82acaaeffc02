/*
 * Writes a memory-stats event as presence bits followed by only the fields whose bits are set, in
 * bit order: free, total, max, the peak snapshot list, then gcTime. The write entry point starts a
 * fresh string map for each event. writeBasicMemoryStats instead accepts a caller's map, so it can
 * run inside a larger event. The snapshot list is written as its size followed by each snapshot
 * through MemoryPoolSnapshotSerializer, which receives the same map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BasicMemoryStats_1_1;
import com.torronix.scan.eventmodel.gradle.memory.MemoryPoolSnapshot_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicMemoryStatsSerializer extends EventSerializer<BasicMemoryStats_1_1> {

    @Override
    public void write(BasicMemoryStats_1_1 value, ScanOutputStream kout) {
        writeBasicMemoryStats(value, kout, new HashMap<String, Integer>());
    }

    /**
     * Bit index i must match the i-th argument to BitFlags.of. A new field therefore needs both a
     * new argument and a check at the next index, after gcTime.
     */
    public static void writeBasicMemoryStats(BasicMemoryStats_1_1 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // One presence bit per field; only the present fields follow.
        byte flags = ValueWriter.write(BitFlags.of(ValueWriter.hasValue(event.free),
            ValueWriter.hasValue(event.total),
            ValueWriter.hasValue(event.max),
            ValueWriter.hasValue(event.peakSnapshots),
            ValueWriter.hasValue(event.gcTime)), out);

        if (BitFlags.isSet((short) flags, 0)) {
            // free
            ValueWriter.writePositive(event.free, out);
        };
        if (BitFlags.isSet((short) flags, 1)) {
            // total
            ValueWriter.writePositive(event.total, out);
        };
        if (BitFlags.isSet((short) flags, 2)) {
            // max
            ValueWriter.writePositive(event.max, out);
        };
        if (BitFlags.isSet((short) flags, 3)) {
            // peakSnapshots
            writePeakSnapshots(event.peakSnapshots, out, visitedStrings);
        };
        if (BitFlags.isSet((short) flags, 4)) {
            // gcTime
            ValueWriter.writePositive(event.gcTime, out);
        };
    }

    private static void writePeakSnapshots(List<? extends MemoryPoolSnapshot_1_0> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        ValueWriter.write(values.size(), out);

        for (MemoryPoolSnapshot_1_0 theEntry : values) {
            MemoryPoolSnapshotSerializer.writeFields(theEntry, out, visitedStrings);
        };
    }
}
