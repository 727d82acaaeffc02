/*
 * Writes a project structure event as the number of projects followed by each project, written by
 * MavenProjectSerializer.writeProject. serialize creates one string map that every project in the
 * event shares.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnProjectStructure_1_0;
import com.torronix.scan.eventmodel.maven.project.MvnProject_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectStructureSerializer extends AbstractEventSerializer<MvnProjectStructure_1_0> {

    @Override
    public void serialize(MvnProjectStructure_1_0 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnProjectStructure_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        writeProjects(event.projects, out, visitedStrings);
    }

    /**
     * No header is written, so an empty list still writes the count 0, and a null list throws
     * NullPointerException at size().
     */
    private static void writeProjects(List<? extends MvnProject_1_0> projects, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializerHelpers.writeIntValue(projects.size(), out);
        for (MvnProject_1_0 project : projects) {
            MavenProjectSerializer.writeProject(project, out, visitedStrings);
        }
    }

}
