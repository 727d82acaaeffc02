/*
 * Encodes a task inputs implementation event. It writes a flags byte for id, classLoaderHash,
 * actionClassLoaderHashes and actionClassNames, followed by each present field in that order.
 * Hashes are written as raw values, while class names go through writeString with the string map.
 * write starts a new map for each event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskInputsImplementation_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsImplementationSerializer
    extends EventSerializer<TaskInputsImplementation_1_0> {

    @Override
    public void write(TaskInputsImplementation_1_0 value, ScanOutputStream kout) {
        writeImplementation(value, kout, new HashMap<>());
    }

    public static void writeImplementation(TaskInputsImplementation_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        byte flags = KryoWriter.write(BitFlags.pack(KryoWriter.hasValue(event.id), KryoWriter.isNotNull(event.classLoaderHash),
            KryoWriter.hasValue(event.actionClassLoaderHashes), KryoWriter.hasValue(event.actionClassNames)), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.write(event.classLoaderHash, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            // The per-action hashes use the generic KryoWriter.writeList with a lambda that writes
            // each element directly, not a local helper like the one used for class names.
            KryoWriter.writeList(event.actionClassLoaderHashes, bs -> KryoWriter.write(bs, out), out);
        }
        if (BitFlags.isSet(flags, 3)) {
            writeClassNames(event.actionClassNames, out, knownStrings);
        }
    }

    /**
     * Writes the count, then each name in list order. The name list and the hash list are separate
     * fields, so each length is written on its own.
     */
    private static void writeClassNames(List<? extends String> actionClassNames, ScanOutputStream out, Map<String, Integer> knownStrings) {
        KryoWriter.write(actionClassNames.size(), out);
        for (String actionClassName : actionClassNames) {
            KryoWriter.writeString(actionClassName, out, knownStrings);
        }
    }
}
