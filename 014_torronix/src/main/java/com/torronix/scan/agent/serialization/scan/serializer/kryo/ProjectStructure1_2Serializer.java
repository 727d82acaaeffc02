/*
 * Serializes a ProjectStructure_1_2 event: presence flags for rootProjectName (bit 0) and projects
 * (bit 1), then the present fields. Each project is written by Project2_2Serializer, which adds
 * buildPath to the 2_1 layout. The single per-event map is passed down so nested project strings
 * share it with the root name.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_2;
import com.torronix.scan.eventmodel.gradle.project.Project_2_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectStructure1_2Serializer extends EventSerializer<ProjectStructure_1_2> {

    @Override
    public void write(ProjectStructure_1_2 value, ScanOutputStream kout) {
        final Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeFields(value, kout, visitedStrings);
    }

    public static void writeFields(ProjectStructure_1_2 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = KryoWriter.presence(BitFlags.combine(
                KryoWriter.presence(event.rootProjectName),
                KryoWriter.presence(event.projects)
            ),
            out
        );
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeString(event.rootProjectName, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeProjects(event.projects, out, visitedStrings);
        }
    }

    /**
     * Size first, then each Project_2_2 record with its own five-bit flags; [p] writes 1 followed
     * by p's fields.
     */
    private static void writeProjects(List<? extends Project_2_2> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        KryoWriter.writeInt(values.size(), out);
        for (Project_2_2 item : values) {
            Project2_2Serializer.writeFields(item, out, visitedStrings);
        }
    }

}
