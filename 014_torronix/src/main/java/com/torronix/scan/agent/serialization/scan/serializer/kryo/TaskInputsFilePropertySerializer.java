/*
 * Encodes a task input file-property event as a flags byte for id, normalization, hash and roots,
 * followed by only the present fields in that bit order. The normalization string goes through
 * writeString with the string map, while id, hash and each root are written directly. write
 * creates a new map for each event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskInputsFileProperty_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsFilePropertySerializer
    extends EventSerializer<TaskInputsFileProperty_1_0> {

    @Override
    public void write(TaskInputsFileProperty_1_0 value, ScanOutputStream kout) {
        writeFileProperty(value, kout, new HashMap<>());
    }

    public static void writeFileProperty(TaskInputsFileProperty_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        // Example: an event with id set, roots [5, 9], and no normalization or hash sets bits 0
        // and 3. The bytes after the flags are then the id, the count 2, then 5 and 9.
        byte flags = KryoWriter.write(BitFlags.pack(KryoWriter.hasValue(event.id), KryoWriter.isNotNull(event.normalization),
            KryoWriter.hasValue(event.hash), KryoWriter.hasValue(event.roots)), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeString(event.normalization, out, knownStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.write(event.hash, out);
        }
        if (BitFlags.isSet(flags, 3)) {
            writeRoots(event.roots, out);
        }
    }

    /**
     * The count comes before the values, so the list length can be recovered from the stream.
     */
    private static void writeRoots(List<? extends Long> roots, ScanOutputStream out) {
        KryoWriter.write(roots.size(), out);
        for (Long root : roots) {
            KryoWriter.write(root, out);
        }
    }
}
