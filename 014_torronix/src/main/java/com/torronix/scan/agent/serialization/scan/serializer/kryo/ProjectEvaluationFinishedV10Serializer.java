/*
 * Writes a ProjectEvaluationFinished_1_0 event as a flag header, projectPath at bit 0, and an
 * optional failure at bit 1.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class ProjectEvaluationFinishedV10Serializer extends EventSerializer<ProjectEvaluationFinished_1_0> {

    @Override
    public void write(ProjectEvaluationFinished_1_0 event, ScanOutputStream out) {
        // The map built here is shared by projectPath and the nested failure fields.
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(ProjectEvaluationFinished_1_0 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.projectPath), KryoWriter.nullableFlagOf(event.failure)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.writeString(event.projectPath, out, stringDeduplicationMap);
        // The failure is written inline by FailureSerializer.writeFields with the same string map,
        // so its strings share the event's entries.
        if (BitFlags.isSet(flags, 1)) FailureSerializer.writeFields(event.failure, out, stringDeduplicationMap);
    }
}
