/*
 * Serializes a ProjectsLoadedExecutionStarted_1_0 event: presence flags with id at bit 0 and
 * buildPath at bit 1, then each present field in that order. It has the same layout as the
 * projects-evaluated started event, and only buildPath goes through the per-event map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectsLoadedExecutionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class ProjectsLoadedExecutionStarted1_0Serializer extends EventSerializer<ProjectsLoadedExecutionStarted_1_0> {

    @Override
    public void write(ProjectsLoadedExecutionStarted_1_0 value, ScanOutputStream kout) {
        final Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeFields(value, kout, visitedStrings);
    }

    public static void writeFields(ProjectsLoadedExecutionStarted_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // With only buildPath present, bit 0 is clear, so the id write is skipped and buildPath
        // follows the flags directly.
        byte flags = KryoWriter.presence(BitFlags.combine(
                KryoWriter.presence(event.id),
                KryoWriter.presence(event.buildPath)
            ),
            out
        );
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeValue(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeString(event.buildPath, out, visitedStrings);
        }
    }

}
