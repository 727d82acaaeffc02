/*
 * Writes a resource-usage event: a one-byte header of five flags for the optional parts, then a
 * fixed sequence that interleaves those parts with ten sample series. The series are written
 * through ResourceUsageSamplesSerializer and carry their own headers. Timestamps are a list of
 * byte arrays, processes go through ProcessSerializer with the shared string table, and
 * topProcesses is a list of integer lists.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnResourceUsage_1_0;
import com.torronix.scan.eventmodel.maven.resourceusage.MvnProcess_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceUsageSerializer extends EventSerializer<MvnResourceUsage_1_0> {
    @Override
    public void write(MvnResourceUsage_1_0 event, ValueWriter out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnResourceUsage_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // The sample series have no bit in this header and are written unconditionally, so flag
        // indices 0 to 4 count only the five optional parts.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
            SerializerUtil.isNotEmpty(event.timestamps),
            SerializerUtil.isTrue(event.allProcessesCpu),
            SerializerUtil.isNonNull(event.totalSystemMemory),
            SerializerUtil.isNotEmpty(event.processes),
            SerializerUtil.isNotEmpty(event.topProcesses)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            writeTimestamps(event.timestamps, out);
        }
        // The order of these calls is the layout itself: moving a series before or after a flagged
        // field changes what sits at each position in the output.
        ResourceUsageSamplesSerializer.writeEvent(event.buildProcessCpu, out);
        ResourceUsageSamplesSerializer.writeEvent(event.buildChildProcessesCpu, out);
        ResourceUsageSamplesSerializer.writeEvent(event.allProcessesCpuSum, out);
        if (BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeBoolean(event.allProcessesCpu, out);
        }
        ResourceUsageSamplesSerializer.writeEvent(event.buildProcessMemory, out);
        ResourceUsageSamplesSerializer.writeEvent(event.buildChildProcessesMemory, out);
        ResourceUsageSamplesSerializer.writeEvent(event.allProcessesMemory, out);
        if (BitFlags.isSet(flags, 2)) {
            // totalSystemMemory is tested for null rather than for zero, so a value of 0 still
            // sets bit 2 and is written.
            SerializerUtil.writeLongCompact(event.totalSystemMemory, out);
        }
        ResourceUsageSamplesSerializer.writeEvent(event.diskReadSpeed, out);
        ResourceUsageSamplesSerializer.writeEvent(event.diskWriteSpeed, out);
        ResourceUsageSamplesSerializer.writeEvent(event.networkDownloadSpeed, out);
        ResourceUsageSamplesSerializer.writeEvent(event.networkUploadSpeed, out);
        if (BitFlags.isSet(flags, 3)) {
            writeProcesses(event.processes, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 4)) {
            writeIntegerLists(event.topProcesses, out);
        }
    }

    /**
     * The list count comes first, then each timestamp through SerializerUtil.writeBytes as its
     * length followed by its bytes.
     */
    private static void writeTimestamps(List<? extends byte[]> values, ValueWriter out) {
        SerializerUtil.writeInt(values.size(), out);
        for (byte[] item0 : values) {
            SerializerUtil.writeBytes(item0, out);
        }
    }

    private static void writeProcesses(List<? extends MvnProcess_1_0> values, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializerUtil.writeInt(values.size(), out);
        for (MvnProcess_1_0 item0 : values) {
            ProcessSerializer.writeEvent(item0, out, visitedStrings);
        }
    }

    /**
     * Writes one inner list of topProcesses as its count, then each value through writeInt.
     */
    private static void writeIntegers(List<? extends Integer> values, ValueWriter out) {
        SerializerUtil.writeInt(values.size(), out);
        for (Integer item0 : values) {
            SerializerUtil.writeInt(item0, out);
        }
    }

    /**
     * For nested lists, the outer count comes first, then each inner list's own count and values;
     * for example, [[1, 2], [3]] writes 2, 2, 1, 2, 1, 3.
     */
    private static void writeIntegerLists(List<? extends List<Integer>> values, ValueWriter out) {
        SerializerUtil.writeInt(values.size(), out);
        for (List<Integer> item0 : values) {
            writeIntegers(item0, out);
        }
    }
}
