/*
 * Writes a TaskGraphCalculationStarted_1_2 event as a flags byte, then id, buildPath and parent in
 * bit order. Only buildPath uses the string map. parent is handed to IdentityWriter without the
 * map. write makes a fresh map per event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_2;

import java.util.HashMap;
import java.util.Map;

public class TaskGraphCalculationStarted12Serializer extends EventSerializer<TaskGraphCalculationStarted_1_2> {
    public TaskGraphCalculationStarted12Serializer() {
    }

    @Override
    public void write(TaskGraphCalculationStarted_1_2 value, ScanOutputStream kout) {
        writeEvent(value, kout, new HashMap());
    }

    public static void writeEvent(TaskGraphCalculationStarted_1_2 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Bits: id 0, buildPath 1, parent 2. A reader takes the payloads in that order. The byte
        // flags is cast to short for isSet.
        byte flags = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.isSet(event.id), KryoWriter.isSet(event.buildPath), KryoWriter.isNonNull(event.parent)), out);
        if (BitFlags.isSet((short) flags, 0)) {
            KryoWriter.write(event.id, out);
        }

        if (BitFlags.isSet((short) flags, 1)) {
            KryoWriter.writeString(event.buildPath, out, visitedStrings);
        }

        if (BitFlags.isSet((short) flags, 2)) {
            // parent is written through IdentityWriter, so its layout is whatever IdentityWriter
            // produces, not a KryoWriter call.
            IdentityWriter.write(event.parent, out);
        }

    }
}
