/*
 * Writes version 1.1 of the project structure event, which adds a top-level project name ahead of
 * the project list. A one-byte header from checks on the name and the list comes first, then the
 * name and the list for each set flag. The name and all projects share the visitedStrings map
 * created by serialize.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnProjectStructure_1_1;
import com.torronix.scan.eventmodel.maven.project.MvnProject_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectStructureV1_1Serializer extends AbstractEventSerializer<MvnProjectStructure_1_1> {

    @Override
    public void serialize(MvnProjectStructure_1_1 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnProjectStructure_1_1 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // The list is guarded by isNonEmptyCollection, unlike the 1.0 writer, so writeProjects
        // below runs only when bit 1 is set.
        short flags = SerializerHelpers.writeByteHeader(BitFlags.pack(SerializerHelpers.isNonEmptyText(event.topLevelProjectName), SerializerHelpers.isNonEmptyCollection(event.projects)), out);

        if (BitFlags.isSet(flags, 0)) {
            SerializerHelpers.writeString(event.topLevelProjectName, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeProjects(event.projects, out, visitedStrings);
        }
    }

    /**
     * Same layout as the 1.0 writer: the count via writeIntValue, then each project through
     * MavenProjectSerializer.writeProject.
     */
    private static void writeProjects(List<? extends MvnProject_1_0> projects, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializerHelpers.writeIntValue(projects.size(), out);
        for (MvnProject_1_0 project : projects) {
            MavenProjectSerializer.writeProject(project, out, visitedStrings);
        }
    }

}
