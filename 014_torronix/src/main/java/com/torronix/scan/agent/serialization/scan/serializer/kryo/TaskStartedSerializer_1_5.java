/*
 * Writes a task-start event as a flag byte and up to four fields: id as a long, then buildPath,
 * path and className as cached strings, each present only when its bit is set. This layout has no
 * thread field, so only bits 0 to 3 are used.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_5;

import java.util.HashMap;
import java.util.Map;

public class TaskStartedSerializer_1_5 extends EventSerializer<TaskStarted_1_5> {

    @Override
    public void serialize(TaskStarted_1_5 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TaskStarted_1_5 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        // With every field present, all four bits are set, and the output is the flag byte, one
        // long, then three strings in order.
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.id),               //  0
            KryoWriter.hasValue(event.buildPath),               //  1
            KryoWriter.hasValue(event.path),               //  2
            KryoWriter.hasValue(event.className)         //  3
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeString(event.buildPath, out, stringCache);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.writeString(event.path, out, stringCache);
        }
        if (BitFlags.isSet(flags, 3)) {
            KryoWriter.writeString(event.className, out, stringCache);
        }
    }
}
