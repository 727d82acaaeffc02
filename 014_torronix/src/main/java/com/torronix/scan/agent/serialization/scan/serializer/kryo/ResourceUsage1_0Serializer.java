/*
 * Turns a version 1.0 resource-usage event into bytes on a scan output stream. write() creates an
 * empty string map and hands off to the static writeEvent, which other serializers can call with a
 * map they already hold. writeEvent first emits a presence header for five optional fields. It
 * then writes those fields, interleaved with ten sample series that are always written, in one
 * fixed order, and sends each process record to ProcessV10Serializer. The private helpers write
 * every list as an int count followed by its elements.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ResourceUsage_1_0;
import com.torronix.scan.eventmodel.gradle.resourceusage.Process_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceUsage1_0Serializer
    extends EventSerializer<ResourceUsage_1_0> {

    @Override
    public void write(ResourceUsage_1_0 event, ScanOutputStream stream) {
        // A new map on each call means strings recorded while writing this event are never shared
        // with another write() call.
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(ResourceUsage_1_0 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // write out the bitfields of present attributes
        final short p = BitFlags.pack(
            SerializationSupport.isPresent(event.timestamps),
            SerializationSupport.isPresent(event.allProcessesCpu),
            SerializationSupport.isNotNull(event.totalSystemMemory),
            SerializationSupport.isPresent(event.processes),
            SerializationSupport.isPresent(event.topProcesses));
        // Header bits follow the argument order of pack: bit 0 timestamps, 1 allProcessesCpu, 2
        // totalSystemMemory, 3 processes, 4 topProcesses. The branches below test the short
        // returned here, not p.
        final short bitFields = SerializationSupport.writeFlags(p, stream);

        // write out attributes
        if (BitFlags.isSet(bitFields, 0)) {
            writeByteArrays(event.timestamps, stream);
        }

        // write out all mandatory objects
        ResourceUsageNormalizedSamplesSerializer.write(event.buildProcessCpu, stream);
        ResourceUsageNormalizedSamplesSerializer.write(event.buildChildProcessesCpu, stream);
        ResourceUsageNormalizedSamplesSerializer.write(event.allProcessesCpuSum, stream);

        // write out optional objects
        if (BitFlags.isSet(bitFields, 1)) {
            SerializationSupport.writeBytes(event.allProcessesCpu, stream);
        }
        // The stream is read back in write order, so moving any of these unconditional series
        // ahead of or behind an optional field changes the byte layout.
        ResourceUsageNormalizedSamplesSerializer.write(event.buildProcessMemory, stream);
        ResourceUsageNormalizedSamplesSerializer.write(event.buildChildProcessesMemory, stream);
        ResourceUsageNormalizedSamplesSerializer.write(event.allProcessesMemory, stream);


        if (BitFlags.isSet(bitFields, 2)) {
            SerializationSupport.writeOptionalLong(event.totalSystemMemory, stream);
        }
        ResourceUsageNormalizedSamplesSerializer.write(event.diskReadSpeed, stream);
        ResourceUsageNormalizedSamplesSerializer.write(event.diskWriteSpeed, stream);
        ResourceUsageNormalizedSamplesSerializer.write(event.networkDownloadSpeed, stream);
        ResourceUsageNormalizedSamplesSerializer.write(event.networkUploadSpeed, stream);

        // Example: if only processes is present, the header has just bit 3 set and is followed by
        // the ten sample series, then the process count and each process.
        if (BitFlags.isSet(bitFields, 3)) {
            // Every process gets the same interned map, so one map covers all strings written for
            // this event.
            writeProcesses(event.processes, stream, interned);
        }

        if (BitFlags.isSet(bitFields, 4)) {
            writeIntegerLists(event.topProcesses, stream);
        }

    }

    /**
     * An empty list writes only a count of 0.
     */
    private static void writeByteArrays(List<? extends byte[]> collection, ScanOutputStream stream) {
        SerializationSupport.writeInt(collection.size(), stream);
        for (byte[] bytes : collection) {
            SerializationSupport.writeBytes(bytes, stream);
        }
    }

    private static void writeProcesses(List<? extends Process_1_0> collection, ScanOutputStream stream, Map<String, Integer> interned) {
        SerializationSupport.writeInt(collection.size(), stream);
        for (Process_1_0 item : collection) {
            ProcessV10Serializer.writeEvent(item, stream, interned);
        }
    }

    private static void writeIntegers(List<? extends Integer> collection, ScanOutputStream stream) {
        SerializationSupport.writeInt(collection.size(), stream);
        for (Integer item : collection) {
            SerializationSupport.writeInt(item, stream);
        }
    }

    /**
     * Nested lists are written as an outer count, then each inner list's own count and values; for
     * example, [[3, 1], []] is written as 2, 2, 3, 1, 0.
     */
    private static void writeIntegerLists(List<? extends List<Integer>> collection, ScanOutputStream stream) {
        SerializationSupport.writeInt(collection.size(), stream);
        for (List<Integer> item : collection) {
            writeIntegers(item, stream);
        }
    }

}
