/*
 * Serializes a ProjectEvaluationStarted_1_0 event as its projectPath string alone, with no
 * presence flags ahead of it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class ProjectEvaluationStarted1_0Serializer extends EventSerializer<ProjectEvaluationStarted_1_0> {

    @Override
    public void write(ProjectEvaluationStarted_1_0 value, ScanOutputStream kout) {
        // A fresh map per call means string tracking never spans two events.
        final Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeFields(value, kout, visitedStrings);
    }

    public static void writeFields(ProjectEvaluationStarted_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        KryoWriter.writeString(event.projectPath, out, visitedStrings);
    }

}
