/*
 * Writes a version 1.1 project-structure event: a one-byte header of two flags, then the top-level
 * project name and the project list, each only if HeaderBits.isBitClear reports its bit clear.
 * Unlike version 1.0, the whole list can be left out. The name and every project's strings are
 * passed the one table that write creates.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnProjectStructure_1_1;
import com.torronix.scan.eventmodel.maven.project.MvnProject_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectStructure11Serializer extends AbstractEventSerializer<MvnProjectStructure_1_1> {
    @Override
    public void write(MvnProjectStructure_1_1 event, ScanOutput out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnProjectStructure_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // writeByte returns the header it wrote, so the two tests below use exactly the bits that
        // went to the output.
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.topLevelProjectName),
            ValueWriter.isNonEmpty(event.projects)
        ), out);
        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeString(event.topLevelProjectName, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            writeProjects(event.projects, out, visitedStrings);
        }
    }

    /**
     * Uses the same layout as version 1.0: the count, then each project through ProjectSerializer
     * with the shared string table.
     */
    private static void writeProjects(List<? extends MvnProject_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (MvnProject_1_0 item0 : values) {
            ProjectSerializer.writeEvent(item0, out, visitedStrings);
        }
    }
}
