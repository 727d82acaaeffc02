/*
 * Writes a ProjectAfterEvaluateExecutionFinished_1_0 event as its id alone, with no flag header in
 * front of it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectAfterEvaluateExecutionFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class ProjectAfterEvaluateExecutionFinishedV10Serializer extends EventSerializer<ProjectAfterEvaluateExecutionFinished_1_0> {

    @Override
    public void write(ProjectAfterEvaluateExecutionFinished_1_0 event, ScanOutputStream out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(ProjectAfterEvaluateExecutionFinished_1_0 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        // Because no header comes before it, the id is written unconditionally and the string map
        // is not passed on.
        KryoWriter.write(event.id, out);
    }
}
