/*
 * Writes a TaskGraphWhenReadyExecutionStarted_1_0 event as a flags byte, then id and buildPath for
 * each set bit. buildPath goes through the string map. write supplies a fresh map per event, while
 * the static writeEvent uses the caller's.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskGraphWhenReadyExecutionStarted10Serializer extends EventSerializer<TaskGraphWhenReadyExecutionStarted_1_0> {
    public TaskGraphWhenReadyExecutionStarted10Serializer() {
    }

    @Override
    public void write(TaskGraphWhenReadyExecutionStarted_1_0 value, ScanOutputStream kout) {
        writeEvent(value, kout, new HashMap());
    }

    public static void writeEvent(TaskGraphWhenReadyExecutionStarted_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Bit 0 is id and bit 1 is buildPath, matching the pack order. A reader must take the
        // payloads in that order. The byte is cast to short for each isSet.
        byte flags = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.isSet(event.id), KryoWriter.isSet(event.buildPath)), out);
        if (BitFlags.isSet((short) flags, 0)) {
            KryoWriter.write(event.id, out);
        }

        if (BitFlags.isSet((short) flags, 1)) {
            KryoWriter.writeString(event.buildPath, out, visitedStrings);
        }

    }
}
