/*
 * Serializes a ProjectsLoadedExecutionFinished_1_0 event as its id alone via
 * KryoWriter.writeValue. There are no presence flags, and the string map is unused.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectsLoadedExecutionFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class ProjectsLoadedExecutionFinished1_0Serializer extends EventSerializer<ProjectsLoadedExecutionFinished_1_0> {

    @Override
    public void write(ProjectsLoadedExecutionFinished_1_0 value, ScanOutputStream kout) {
        final Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeFields(value, kout, visitedStrings);
    }

    public static void writeFields(ProjectsLoadedExecutionFinished_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // id is written unconditionally, unlike in the started event, where bit 0 guards it.
        KryoWriter.writeValue(event.id, out);
    }

}
