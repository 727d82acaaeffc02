/*
 * Serializes a ProjectEvaluationStarted_1_2 event, which is the 1_1 layout plus an id value (bit
 * 2) and a parent identity (bit 3). Fields follow the presence flags in bit order. Only the two
 * path strings go through the per-event visitedStrings map; id and parent are written without it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationStarted_1_2;

import java.util.HashMap;
import java.util.Map;

public class ProjectEvaluationStarted1_2Serializer extends EventSerializer<ProjectEvaluationStarted_1_2> {

    @Override
    public void write(ProjectEvaluationStarted_1_2 value, ScanOutputStream kout) {
        final Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeFields(value, kout, visitedStrings);
    }

    public static void writeFields(ProjectEvaluationStarted_1_2 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = KryoWriter.presence(BitFlags.combine(
                KryoWriter.presence(event.buildPath),
                KryoWriter.presence(event.projectPath),
                KryoWriter.presence(event.id),
                KryoWriter.nullablePresence(event.parent)
            ),
            out
        );
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeString(event.buildPath, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeString(event.projectPath, out, visitedStrings);
        }
        // id and parent follow the two paths, so 1_1 fields keep their positions and bits.
        if (BitFlags.isSet(flags,2)) {
            KryoWriter.writeValue(event.id, out);
        }
        if (BitFlags.isSet(flags, 3)) {
            IdentityWriter.writeIdentity(event.parent, out);
        }
    }

}
