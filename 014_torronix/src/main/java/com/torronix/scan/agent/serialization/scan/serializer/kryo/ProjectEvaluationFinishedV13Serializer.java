/*
 * Writes a ProjectEvaluationFinished_1_3 event: the 1_2 layout with an id added at bit 0, which
 * moves buildPath, projectPath and failureId to bits 1, 2 and 3.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_3;

import java.util.HashMap;
import java.util.Map;

public class ProjectEvaluationFinishedV13Serializer extends EventSerializer<ProjectEvaluationFinished_1_3> {

    @Override
    public void write(ProjectEvaluationFinished_1_3 event, ScanOutputStream out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(ProjectEvaluationFinished_1_3 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        // Four flags are combined; id, buildPath and projectPath use flagOf, and only failureId
        // uses nullableFlagOf.
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.id), KryoWriter.flagOf(event.buildPath), KryoWriter.flagOf(event.projectPath), KryoWriter.nullableFlagOf(event.failureId)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.write(event.id, out);
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(event.buildPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 2)) KryoWriter.writeString(event.projectPath, out, stringDeduplicationMap);
        // Unboxing with longValue() requires failureId to be non-null whenever bit 3 is set.
        if (BitFlags.isSet(flags, 3)) KryoWriter.write(event.failureId.longValue(), out);
    }
}
