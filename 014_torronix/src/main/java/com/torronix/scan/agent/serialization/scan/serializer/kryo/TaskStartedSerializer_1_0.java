/*
 * Writes a task-start event as a flag byte followed only by the fields whose bits are set, in bit
 * order: id as a long, then path and className as strings through the string cache. serialize
 * writes a standalone event, while the static serializeEvent lets a caller supply the cache map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskStartedSerializer_1_0 extends EventSerializer<TaskStarted_1_0> {

    @Override
    public void serialize(TaskStarted_1_0 event, ScanOutputStream out) {
        // Each standalone call gets its own empty cache map; callers of serializeEvent can pass
        // one map to share it across several writes.
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TaskStarted_1_0 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.id),               // 0
            KryoWriter.hasValue(event.path),               // 1
            KryoWriter.hasValue(event.className)         // 2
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
    }
}
