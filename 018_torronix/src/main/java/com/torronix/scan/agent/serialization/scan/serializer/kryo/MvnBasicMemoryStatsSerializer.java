/*
 * Serializes basic JVM memory statistics as a one-byte presence header followed by the max, the
 * peak snapshot list and the GC time. Each of these is written only when it is non-zero or
 * non-empty, and both longs go through writeVarLong. Snapshots are delegated one by one to
 * MemoryPoolSnapshotSerializer with the same string table, so a string repeated across pools
 * becomes a back reference.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnBasicMemoryStats_1_0;
import com.torronix.scan.eventmodel.maven.memory.MvnMemoryPoolSnapshot_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonEmptyCollection;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonZeroLong;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeByteHeader;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeIntValue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeLongVarValue;

public class MvnBasicMemoryStatsSerializer extends AbstractEventSerializer<MvnBasicMemoryStats_1_0> {

    @Override
    public void write(MvnBasicMemoryStats_1_0 input, ValueWriter kout) {
        // A fresh table for each top-level event means string references never reach across
        // events.
        writeMemoryStats(input, kout, new HashMap<String, Integer>());
    }

    public static void writeMemoryStats(MvnBasicMemoryStats_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // A zero max or gcTime leaves its flag clear and writes nothing, so an absent field stands
        // for zero.
        byte nulls = writeByteHeader(BitFlags.pack(
                isNonZeroLong(event.max),
                isNonEmptyCollection(event.peakSnapshots),
                isNonZeroLong(event.gcTime)
        ), out);
        if (BitFlags.isSet(nulls, 0)) {
            writeLongVarValue(event.max, out);
        }
        if (BitFlags.isSet(nulls, 1)) {
            writePoolSnapshots(event.peakSnapshots, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 2)) {
            writeLongVarValue(event.gcTime, out);
        }
    }

    /**
     * The count comes first, then each snapshot in list order, so the reader knows how many nested
     * records follow.
     */
    private static void writePoolSnapshots(List<? extends MvnMemoryPoolSnapshot_1_0> poolSnapshots, ValueWriter out, Map<String, Integer> visitedStrings) {
        writeIntValue(poolSnapshots.size(), out);
        for (MvnMemoryPoolSnapshot_1_0 poolSnapshot : poolSnapshots) {
            MemoryPoolSnapshotSerializer.serializeEvent(poolSnapshot, out, visitedStrings);
        }
    }
}
