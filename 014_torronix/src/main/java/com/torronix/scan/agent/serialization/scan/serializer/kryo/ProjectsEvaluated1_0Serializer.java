/*
 * Serializer for ProjectsEvaluated_1_0 whose writeFields has an empty body, so write allocates a
 * string map and adds no bytes of its own.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectsEvaluated_1_0;

import java.util.HashMap;
import java.util.Map;

public class ProjectsEvaluated1_0Serializer extends EventSerializer<ProjectsEvaluated_1_0> {

    @Override
    public void write(ProjectsEvaluated_1_0 value, ScanOutputStream kout) {
        final Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeFields(value, kout, visitedStrings);
    }

    public static void writeFields(ProjectsEvaluated_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
    }

}
