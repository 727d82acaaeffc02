/*
 * Writes a task-start event as a flag byte, then id, buildPath, path and className, plus a parent
 * reference at bit 4. The parent is written by IdentityWriter rather than KryoWriter and is not
 * given the string cache, so its encoding is defined by that writer.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_6;

import java.util.HashMap;
import java.util.Map;

public class TaskStartedSerializer_1_6 extends EventSerializer<TaskStarted_1_6> {

    @Override
    public void serialize(TaskStarted_1_6 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TaskStarted_1_6 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.id),               //  0
            KryoWriter.hasValue(event.buildPath),               //  1
            KryoWriter.hasValue(event.path),               //  2
            KryoWriter.hasValue(event.className),         //  3
            KryoWriter.isNotNull(event.parent)           //  4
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
        // parent is flagged with isNotNull, so a null parent leaves bit 4 clear and nothing is
        // written after className.
        if (BitFlags.isSet(flags, 4)) {
            IdentityWriter.write(event.parent, out);
        }
    }
}
