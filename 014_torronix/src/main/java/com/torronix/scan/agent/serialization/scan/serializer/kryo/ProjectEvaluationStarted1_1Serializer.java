/*
 * Serializes a ProjectEvaluationStarted_1_1 event: presence flags for buildPath (bit 0) and
 * projectPath (bit 1), then each present string in that order. Unlike 1_0, projectPath is optional
 * here and comes second, so the two versions have different byte layouts.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class ProjectEvaluationStarted1_1Serializer extends EventSerializer<ProjectEvaluationStarted_1_1> {

    @Override
    public void write(ProjectEvaluationStarted_1_1 value, ScanOutputStream kout) {
        final Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeFields(value, kout, visitedStrings);
    }

    public static void writeFields(ProjectEvaluationStarted_1_1 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // If neither path is present, no string is written after the flags; with only projectPath
        // set, bit 0 is clear and just projectPath follows.
        byte flags = KryoWriter.presence(BitFlags.combine(
            KryoWriter.presence(event.buildPath),
            KryoWriter.presence(event.projectPath)),
            out
        );
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeString(event.buildPath, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeString(event.projectPath, out, visitedStrings);
        }
    }

}
