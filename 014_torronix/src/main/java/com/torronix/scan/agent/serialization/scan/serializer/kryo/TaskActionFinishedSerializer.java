/*
 * Writes a finished-task-action event as its id alone, with no presence header. The map from
 * write() is unused.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskActionFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskActionFinishedSerializer
    extends EventSerializer<TaskActionFinished_1_0> {

    @Override
    public void write(TaskActionFinished_1_0 event, ScanOutputStream stream) {
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    public static void writeEvent(TaskActionFinished_1_0 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // Always written, so the payload is exactly one long.
        SerializationSupport.writeLong(event.id, stream);

    }

}
