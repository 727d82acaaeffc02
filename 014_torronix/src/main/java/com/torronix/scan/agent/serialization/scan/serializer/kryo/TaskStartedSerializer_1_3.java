/*
 * Writes a task-start event with a four-field layout: a flag byte, then id as a long, path and
 * className as cached strings, and thread as a var-long, each only when its bit is set. Only bits
 * 0 to 3 are used.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_3;

import java.util.HashMap;
import java.util.Map;

public class TaskStartedSerializer_1_3 extends EventSerializer<TaskStarted_1_3> {

    @Override
    public void serialize(TaskStarted_1_3 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TaskStarted_1_3 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        // A field whose bit is clear writes nothing at all, so a reader must read the flag byte
        // before any field.
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.id),               //  0
            KryoWriter.hasValue(event.path),               //  1
            KryoWriter.hasValue(event.className),         //  2
            KryoWriter.isNotNull(event.thread)           //  3
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeString(event.path, out, stringCache);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.writeString(event.className, out, stringCache);
        }
        if (BitFlags.isSet(flags, 3)) {
            KryoWriter.writeVarLong(event.thread, out);
        }
    }
}
