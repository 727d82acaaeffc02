/*
 * Writes a version 1.0 task-finished event as a three-bit presence header followed by the present
 * id, path and outcome, in bit order. The path string uses the fresh map that write() creates for
 * each event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskFinished1_0Serializer
    extends EventSerializer<TaskFinished_1_0> {

    @Override
    public void write(TaskFinished_1_0 event, ScanOutputStream stream) {
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(TaskFinished_1_0 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // write out the bitfields of present attributes
        final short p = BitFlags.pack(
            SerializationSupport.isPresent(event.id),
            SerializationSupport.isPresent(event.path),
            SerializationSupport.isPresent(event.outcome));
        // Bit 0 id, 1 path, 2 outcome. Example: id and outcome present set bits 0 and 2, giving
        // the header, a long, then the enum.
        final short bitFields = SerializationSupport.writeFlags(p, stream);

        // write out attributes
        if (BitFlags.isSet(bitFields, 0)) {
            SerializationSupport.writeLong(event.id, stream);
        }
        if (BitFlags.isSet(bitFields, 1)) {
            SerializationSupport.writeString(event.path, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 2)) {
            // The outcome goes through writeEnum and needs no string map.
            SerializationSupport.writeEnum(event.outcome, stream);
        }

    }

}
