/*
 * Writes a TaskGraphWhenReadyExecutionFinished_1_0 event as its id alone, with no flags. The
 * string map passed in is never used.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskGraphWhenReadyExecutionFinished10Serializer extends EventSerializer<TaskGraphWhenReadyExecutionFinished_1_0> {
    public TaskGraphWhenReadyExecutionFinished10Serializer() {
    }

    @Override
    public void write(TaskGraphWhenReadyExecutionFinished_1_0 value, ScanOutputStream kout) {
        writeEvent(value, kout, new HashMap());
    }

    public static void writeEvent(TaskGraphWhenReadyExecutionFinished_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Without a flags byte, id is written on every call, and a reader takes it directly from
        // the start of the payload.
        KryoWriter.write(event.id, out);
    }
}
