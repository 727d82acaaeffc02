/*
 * Writes a task-start event that adds buildPath: a flag byte, then id, buildPath, path, className
 * and thread, each only when its bit is set. buildPath takes bit 1, so path, className and thread
 * sit one bit higher than in the earlier task-start layouts, and readers must match this version's
 * positions exactly.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_4;

import java.util.HashMap;
import java.util.Map;

public class TaskStartedSerializer_1_4 extends EventSerializer<TaskStarted_1_4> {

    @Override
    public void serialize(TaskStarted_1_4 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TaskStarted_1_4 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        // buildPath and path both go through the same stringCache map that the caller passed in.
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.id),               //  0
            KryoWriter.hasValue(event.buildPath),               //  1
            KryoWriter.hasValue(event.path),               //  2
            KryoWriter.hasValue(event.className),         //  3
            KryoWriter.isNotNull(event.thread)           //  4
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
        // thread, now at bit 4, is the only var-long field in this layout.
        if (BitFlags.isSet(flags, 4)) {
            KryoWriter.writeVarLong(event.thread, out);
        }
    }
}
