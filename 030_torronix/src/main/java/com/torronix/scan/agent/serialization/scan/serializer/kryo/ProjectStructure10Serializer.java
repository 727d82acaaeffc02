/*
 * Writes a version 1.0 project-structure event as a bare list of projects with no header: the
 * count, then each project through ProjectSerializer.writeEvent. One string table, created fresh
 * by write, is shared by all projects in the list.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnProjectStructure_1_0;
import com.torronix.scan.eventmodel.maven.project.MvnProject_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectStructure10Serializer extends AbstractEventSerializer<MvnProjectStructure_1_0> {
    @Override
    public void write(MvnProjectStructure_1_0 event, ScanOutput out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnProjectStructure_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        writeProjects(event.projects, out, visitedStrings);
    }

    /**
     * An empty list still writes its count of 0, because nothing in this version lets the list be
     * left out.
     */
    private static void writeProjects(List<? extends MvnProject_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (MvnProject_1_0 item0 : values) {
            ProjectSerializer.writeEvent(item0, out, visitedStrings);
        }
    }
}
