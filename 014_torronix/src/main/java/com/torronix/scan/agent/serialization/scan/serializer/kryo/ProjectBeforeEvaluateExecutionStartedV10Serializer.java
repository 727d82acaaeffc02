/*
 * Writes a ProjectBeforeEvaluateExecutionStarted_1_0 event in the same layout as the
 * after-evaluate started event: a flag header, then id, buildPath and projectPath.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectBeforeEvaluateExecutionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class ProjectBeforeEvaluateExecutionStartedV10Serializer extends EventSerializer<ProjectBeforeEvaluateExecutionStarted_1_0> {

    @Override
    public void write(ProjectBeforeEvaluateExecutionStarted_1_0 event, ScanOutputStream out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(ProjectBeforeEvaluateExecutionStarted_1_0 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        // The header's bit order comes from the order of the arguments to combine; the isSet
        // indexes below must stay in step with it.
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.id), KryoWriter.flagOf(event.buildPath), KryoWriter.flagOf(event.projectPath)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.write(event.id, out);
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(event.buildPath, out, stringDeduplicationMap);
        // projectPath comes last, at bit 2, and shares the caller's string map with buildPath.
        if (BitFlags.isSet(flags, 2)) KryoWriter.writeString(event.projectPath, out, stringDeduplicationMap);
    }
}
