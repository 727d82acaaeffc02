/*
 * Writes a TaskIdentity_1_0 as a flags byte, then id, buildPath and taskPath for each set bit.
 * Both paths go through the same string map. write starts each identity with an empty map, and the
 * static writeEvent uses whatever map the caller passes.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskIdentity_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskIdentity10Serializer extends EventSerializer<TaskIdentity_1_0> {
    public TaskIdentity10Serializer() {
    }

    @Override
    public void write(TaskIdentity_1_0 value, ScanOutputStream kout) {
        writeEvent(value, kout, new HashMap());
    }

    public static void writeEvent(TaskIdentity_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Bits: id 0, buildPath 1, taskPath 2. Payloads follow in that order, so a reader decodes
        // them positionally.
        byte flags = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.isSet(event.id), KryoWriter.isSet(event.buildPath), KryoWriter.isSet(event.taskPath)), out);
        if (BitFlags.isSet((short) flags, 0)) {
            KryoWriter.write(event.id, out);
        }

        if (BitFlags.isSet((short) flags, 1)) {
            KryoWriter.writeString(event.buildPath, out, visitedStrings);
        }

        if (BitFlags.isSet((short) flags, 2)) {
            KryoWriter.writeString(event.taskPath, out, visitedStrings);
        }

    }
}
