/*
 * Writes a ProjectEvaluationFinished_1_2 event: the buildPath and projectPath strings, then a
 * failure reference written as a long id at bit 2 instead of inline failure fields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_2;

import java.util.HashMap;
import java.util.Map;

public class ProjectEvaluationFinishedV12Serializer extends EventSerializer<ProjectEvaluationFinished_1_2> {

    @Override
    public void write(ProjectEvaluationFinished_1_2 event, ScanOutputStream out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(ProjectEvaluationFinished_1_2 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.buildPath), KryoWriter.flagOf(event.projectPath), KryoWriter.nullableFlagOf(event.failureId)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.writeString(event.buildPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(event.projectPath, out, stringDeduplicationMap);
        // failureId is unboxed via longValue(), so this line relies on bit 2 being set only for a
        // non-null value; the map is not used for this field.
        if (BitFlags.isSet(flags, 2)) KryoWriter.write(event.failureId.longValue(), out);
    }
}
