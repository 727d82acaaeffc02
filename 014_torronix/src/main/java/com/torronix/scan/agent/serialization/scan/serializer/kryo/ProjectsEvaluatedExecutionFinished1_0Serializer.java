/*
 * Serializes a ProjectsEvaluatedExecutionFinished_1_0 event as its id alone through
 * KryoWriter.writeValue. There are no presence flags, and the string map is left untouched.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectsEvaluatedExecutionFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class ProjectsEvaluatedExecutionFinished1_0Serializer extends EventSerializer<ProjectsEvaluatedExecutionFinished_1_0> {

    @Override
    public void write(ProjectsEvaluatedExecutionFinished_1_0 value, ScanOutputStream kout) {
        final Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeFields(value, kout, visitedStrings);
    }

    public static void writeFields(ProjectsEvaluatedExecutionFinished_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Unlike the matching started event, id is not gated by a bit and is always written.
        KryoWriter.writeValue(event.id, out);
    }

}
