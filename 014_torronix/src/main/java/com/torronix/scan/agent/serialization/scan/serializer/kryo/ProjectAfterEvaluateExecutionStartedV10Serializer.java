/*
 * Writes a ProjectAfterEvaluateExecutionStarted_1_0 event as a flag header, then id, buildPath and
 * projectPath for the bits that are set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectAfterEvaluateExecutionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class ProjectAfterEvaluateExecutionStartedV10Serializer extends EventSerializer<ProjectAfterEvaluateExecutionStarted_1_0> {

    @Override
    public void write(ProjectAfterEvaluateExecutionStarted_1_0 event, ScanOutputStream out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(ProjectAfterEvaluateExecutionStarted_1_0 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        // All three fields use flagOf and none use nullableFlagOf; bits 0, 1 and 2 map to id,
        // buildPath and projectPath.
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.id), KryoWriter.flagOf(event.buildPath), KryoWriter.flagOf(event.projectPath)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.write(event.id, out);
        // Both paths pass the same map to writeString, with buildPath written before projectPath
        // to match the bit order.
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(event.buildPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 2)) KryoWriter.writeString(event.projectPath, out, stringDeduplicationMap);
    }
}
