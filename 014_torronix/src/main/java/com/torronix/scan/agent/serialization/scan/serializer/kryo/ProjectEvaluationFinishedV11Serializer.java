/*
 * Writes a ProjectEvaluationFinished_1_1 event: the 1_0 layout with buildPath added in front, so
 * projectPath moves to bit 1 and failure to bit 2.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_1;

import java.util.HashMap;
import java.util.Map;

public class ProjectEvaluationFinishedV11Serializer extends EventSerializer<ProjectEvaluationFinished_1_1> {

    @Override
    public void write(ProjectEvaluationFinished_1_1 event, ScanOutputStream out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(ProjectEvaluationFinished_1_1 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        // Only failure uses nullableFlagOf. Putting buildPath first shifts every later bit index
        // by one.
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.buildPath), KryoWriter.flagOf(event.projectPath), KryoWriter.nullableFlagOf(event.failure)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.writeString(event.buildPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(event.projectPath, out, stringDeduplicationMap);
        // FailureSerializer writes the failure's fields inline, using the same map as the two
        // paths.
        if (BitFlags.isSet(flags, 2)) FailureSerializer.writeFields(event.failure, out, stringDeduplicationMap);
    }
}
