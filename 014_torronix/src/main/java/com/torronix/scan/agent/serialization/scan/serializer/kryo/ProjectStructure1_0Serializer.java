/*
 * Serializes a ProjectStructure_1_0 event: presence flags for rootProjectName (bit 0) and projects
 * (bit 1), then the name and the project list. Each project is handed to
 * Project2_0Serializer.writeFields with the map created in write. One map therefore spans the root
 * name and every nested project of this event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_0;
import com.torronix.scan.eventmodel.gradle.project.Project_2_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectStructure1_0Serializer extends EventSerializer<ProjectStructure_1_0> {

    @Override
    public void write(ProjectStructure_1_0 value, ScanOutputStream kout) {
        final Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeFields(value, kout, visitedStrings);
    }

    public static void writeFields(ProjectStructure_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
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
     * The list size goes first so the count of Project_2_0 records is known, and each record then
     * carries its own flags. For [a, b] the stream holds 2, a's fields, b's fields.
     */
    private static void writeProjects(List<? extends Project_2_0> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        KryoWriter.writeInt(values.size(), out);
        for (Project_2_0 item : values) {
            Project2_0Serializer.writeFields(item, out, visitedStrings);
        }
    }

}
