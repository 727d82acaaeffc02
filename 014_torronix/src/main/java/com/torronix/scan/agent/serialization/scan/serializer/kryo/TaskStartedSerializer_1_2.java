/*
 * Writes a task-start event as a flag byte covering five fields, then id, path, className and
 * thread in that order, each only when its bit is set. noActions contributes only bit 4 of the
 * flag byte; no bytes follow for it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_2;

import java.util.HashMap;
import java.util.Map;

public class TaskStartedSerializer_1_2 extends EventSerializer<TaskStarted_1_2> {

    @Override
    public void serialize(TaskStarted_1_2 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TaskStarted_1_2 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        // Bit positions fix the wire order. For example, with id and thread present but path and
        // className absent, bits 0 and 3 are set, and the var-long thread follows the long id
        // directly.
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.id),               //  0
            KryoWriter.hasValue(event.path),               //  1
            KryoWriter.hasValue(event.className),         //  2
            KryoWriter.isNotNull(event.thread),            //  3
            KryoWriter.hasValue(event.noActions)       //  4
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
