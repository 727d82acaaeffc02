/*
 * Encodes a snapshotting-started event as the task value alone, with no flags byte.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskInputsSnapshottingStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskInputsSnapshottingStartedSerializer extends EventSerializer<TaskInputsSnapshottingStarted_1_0> {

    @Override
    public void write(TaskInputsSnapshottingStarted_1_0 value, ScanOutputStream kout) {
        writeSnapshottingStarted(value, kout, new HashMap<>());
    }

    public static void writeSnapshottingStarted(TaskInputsSnapshottingStarted_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        // The task is written unconditionally, so unlike the flagged serializers the encoding has
        // no absent case, and knownStrings is not used.
        KryoWriter.write(event.task, out);
    }
}
