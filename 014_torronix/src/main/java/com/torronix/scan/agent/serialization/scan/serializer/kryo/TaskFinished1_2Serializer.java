/*
 * Writes a version 1.2 task-finished event. pack receives five presence flags, adding cacheable
 * after the version 1.1 fields. The payload writes id, path, outcome and skip message in bit
 * order. String fields share the fresh map that write() creates for each event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_2;

import java.util.HashMap;
import java.util.Map;

public class TaskFinished1_2Serializer
    extends EventSerializer<TaskFinished_1_2> {

    @Override
    public void write(TaskFinished_1_2 event, ScanOutputStream stream) {
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(TaskFinished_1_2 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // write out the bitfields of present attributes
        final short p = BitFlags.pack(
            SerializationSupport.isPresent(event.id),
            SerializationSupport.isPresent(event.path),
            SerializationSupport.isPresent(event.outcome),
            SerializationSupport.isNotNull(event.skipMessage),
            SerializationSupport.isPresent(event.cacheable));
        // Flags are packed in argument order: bit 0 id, 1 path, 2 outcome, 3 skipMessage, 4
        // cacheable.
        final short bitFields = SerializationSupport.writeFlags(p, stream);

        // write out attributes
        if (BitFlags.isSet(bitFields, 0)) {
            SerializationSupport.writeLong(event.id, stream);
        }
        if (BitFlags.isSet(bitFields, 1)) {
            SerializationSupport.writeString(event.path, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 2)) {
            // The outcome goes through writeEnum with no map, between the two string fields.
            SerializationSupport.writeEnum(event.outcome, stream);
        }
        if (BitFlags.isSet(bitFields, 3)) {
            // Example: a skipped task with every field set writes the header, then a long, path
            // string, enum and skip-message string.
            SerializationSupport.writeString(event.skipMessage, stream, interned);
        }

    }

}
