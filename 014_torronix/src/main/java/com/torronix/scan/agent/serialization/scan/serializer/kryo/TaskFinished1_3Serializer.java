/*
 * Writes a version 1.3 task-finished event as a seven-flag presence header followed by the
 * selected fields in bit order. Id, path, outcome and skip message are written as in earlier
 * versions, and then the caching-disabled reason and explanation follow. Strings share the map
 * that write() creates for each event, and the reason is written as an enum.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_3;

import java.util.HashMap;
import java.util.Map;

public class TaskFinished1_3Serializer
    extends EventSerializer<TaskFinished_1_3> {

    @Override
    public void write(TaskFinished_1_3 event, ScanOutputStream stream) {
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(TaskFinished_1_3 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // write out the bitfields of present attributes
        final short p = BitFlags.pack(
            SerializationSupport.isPresent(event.id),
            SerializationSupport.isPresent(event.path),
            SerializationSupport.isPresent(event.outcome),
            SerializationSupport.isNotNull(event.skipMessage),
            SerializationSupport.isPresent(event.cacheable),
            SerializationSupport.isNotNull(event.cachingDisabledReason),
            SerializationSupport.isNotNull(event.cachingDisabledExplanation));
        // Bit positions come from the argument order of pack: 0 id, 1 path, 2 outcome, 3
        // skipMessage, 4 cacheable, 5 cachingDisabledReason, 6 cachingDisabledExplanation.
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
            SerializationSupport.writeString(event.skipMessage, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 5)) {
            // The reason is written with writeEnum and takes no map, unlike the explanation string
            // after it.
            SerializationSupport.writeEnum(event.cachingDisabledReason, stream);
        }
        if (BitFlags.isSet(bitFields, 6)) {
            // Example: a task with id, path, outcome, reason and explanation set writes the
            // header, then a long, string, enum, enum and string.
            SerializationSupport.writeString(event.cachingDisabledExplanation, stream, interned);
        }

    }

}
