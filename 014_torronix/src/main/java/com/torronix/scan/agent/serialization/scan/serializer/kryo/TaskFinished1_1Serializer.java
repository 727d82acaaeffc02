/*
 * Writes a version 1.1 task-finished event using the version 1.0 layout, plus a fourth header bit
 * for the skip message. The skip message is written after the outcome as a string. Path and skip
 * message share the map that write() creates per event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_1;

import java.util.HashMap;
import java.util.Map;

public class TaskFinished1_1Serializer
    extends EventSerializer<TaskFinished_1_1> {

    @Override
    public void write(TaskFinished_1_1 event, ScanOutputStream stream) {
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(TaskFinished_1_1 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // write out the bitfields of present attributes
        final short p = BitFlags.pack(
            SerializationSupport.isPresent(event.id),
            SerializationSupport.isPresent(event.path),
            SerializationSupport.isPresent(event.outcome),
            SerializationSupport.isNotNull(event.skipMessage));
        // Bit 0 id, 1 path, 2 outcome, 3 skipMessage. Example: a task with a skip message and all
        // other fields present sets bits 0 to 3 and writes long, string, enum, string.
        final short bitFields = SerializationSupport.writeFlags(p, stream);

        // write out attributes
        if (BitFlags.isSet(bitFields, 0)) {
            SerializationSupport.writeLong(event.id, stream);
        }
        if (BitFlags.isSet(bitFields, 1)) {
            SerializationSupport.writeString(event.path, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 2)) {
            SerializationSupport.writeEnum(event.outcome, stream);
        }
        if (BitFlags.isSet(bitFields, 3)) {
            // The skip message is written last, after the outcome, and uses the same per-event map
            // as the path.
            SerializationSupport.writeString(event.skipMessage, stream, interned);
        }

    }

}
