/*
 * Writes a TaskGraphCalculationStarted_1_1 event as a flags byte, then id and buildPath in bit
 * order. buildPath goes through the string map: write supplies a fresh one per event, while the
 * static writeEvent uses the caller's.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class TaskGraphCalculationStarted11Serializer extends EventSerializer<TaskGraphCalculationStarted_1_1> {
    public TaskGraphCalculationStarted11Serializer() {
    }

    @Override
    public void write(TaskGraphCalculationStarted_1_1 value, ScanOutputStream kout) {
        writeEvent(value, kout, new HashMap());
    }

    public static void writeEvent(TaskGraphCalculationStarted_1_1 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Bit 0 is id and bit 1 is buildPath, following the pack argument order. The byte is cast
        // to short for each isSet check.
        byte flags = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.isSet(event.id), KryoWriter.isSet(event.buildPath)), out);
        if (BitFlags.isSet((short) flags, 0)) {
            KryoWriter.write(event.id, out);
        }

        if (BitFlags.isSet((short) flags, 1)) {
            KryoWriter.writeString(event.buildPath, out, visitedStrings);
        }

    }
}
