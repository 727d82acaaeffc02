/*
 * Encodes the value-property hashes of a task's inputs: a flags byte for id and hashes, then the
 * id and the hash list when present. Each hash is a byte array written with KryoWriter.write after
 * the list count. No strings are written, so knownStrings is not used.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskInputsValueProperties_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsValuePropertiesSerializer
    extends EventSerializer<TaskInputsValueProperties_1_0> {

    @Override
    public void write(TaskInputsValueProperties_1_0 value, ScanOutputStream kout) {
        writeValueProperties(value, kout, new HashMap<>());
    }

    public static void writeValueProperties(TaskInputsValueProperties_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        // With two flags, only bits 0 and 1 of the byte are used.
        byte flags = KryoWriter.write(BitFlags.pack(KryoWriter.hasValue(event.id), KryoWriter.hasValue(event.hashes)), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeHashes(event.hashes, out);
        }
    }

    /**
     * The arrays are written in list order after the count, and KryoWriter.write handles each
     * array's own length.
     */
    private static void writeHashes(List<? extends byte[]> hashes, ScanOutputStream out) {
        KryoWriter.write(hashes.size(), out);
        for (byte[] bytes : hashes) {
            KryoWriter.write(bytes, out);
        }
    }
}
