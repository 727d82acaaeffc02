/*
 * Turns a version 2.0 resource-usage event into bytes on a scan output stream, using the same
 * structure as the 1.0 serializer with a four-bit header. write() creates an empty string map and
 * hands off to the static writeEvent. The optional timestamps, CPU bytes, total memory and process
 * list are written only when their header bit is set. The sample series and the two top-process
 * series are always written. The top-process series go through
 * ResourceUsageIndexedNormalizedSamplesSerializer and close the record.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ResourceUsage_2_0;
import com.torronix.scan.eventmodel.gradle.resourceusage.Process_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceUsage2_0Serializer
    extends EventSerializer<ResourceUsage_2_0> {

    @Override
    public void write(ResourceUsage_2_0 event, ScanOutputStream stream) {
        // Each top-level write starts with an empty map, so no strings are carried over from
        // earlier events.
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(ResourceUsage_2_0 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // write out the bitfields of present attributes
        final short p = BitFlags.pack(
            SerializationSupport.isPresent(event.timestamps),
            SerializationSupport.isPresent(event.allProcessesCpu),
            SerializationSupport.isNotNull(event.totalSystemMemory),
            SerializationSupport.isPresent(event.processes));
        // Bit 0 timestamps, 1 allProcessesCpu, 2 totalSystemMemory, 3 processes, in the argument
        // order of pack; only these four fields are covered by the header.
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
        // Field order here defines the byte layout, so any insertion or reordering changes what a
        // reader finds at each position.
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

        if (BitFlags.isSet(bitFields, 3)) {
            writeProcesses(event.processes, stream, interned);
        }

        // These two series have no header bit and always end the record, after the optional
        // process list.
        ResourceUsageIndexedNormalizedSamplesSerializer.write(event.topProcessesByCpu, stream);
        ResourceUsageIndexedNormalizedSamplesSerializer.write(event.topProcessesByMemory, stream);
    }

    /**
     * Writes the count, then each byte array; an empty list writes a count of 0 and nothing more.
     */
    private static void writeByteArrays(List<? extends byte[]> collection, ScanOutputStream stream) {
        SerializationSupport.writeInt(collection.size(), stream);
        for (byte[] bytes : collection) {
            SerializationSupport.writeBytes(bytes, stream);
        }
    }

    /**
     * All processes share the caller's map, so repeated strings across processes use one map.
     */
    private static void writeProcesses(List<? extends Process_1_0> collection, ScanOutputStream stream, Map<String, Integer> interned) {
        SerializationSupport.writeInt(collection.size(), stream);
        for (Process_1_0 item : collection) {
            ProcessV10Serializer.writeEvent(item, stream, interned);
        }
    }

}
