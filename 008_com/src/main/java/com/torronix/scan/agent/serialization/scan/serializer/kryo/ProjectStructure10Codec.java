/*
 * Serializer for ProjectStructure_1_0: a header byte, an optional root project name and an
 * optional list of Project_2_0 entries, each encoded by Project20Codec. The list is written as a
 * count followed by each project, and read back through ValueReader.readList with a lambda that
 * calls Project20Codec.readProject for each element. One string table, created per event by
 * writeValue or readValue, is passed into every nested project, so the whole structure must be
 * decoded in one pass, in order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_0;
import com.torronix.scan.eventmodel.gradle.project.Project_2_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectStructure10Codec extends BaseKryoSerializer {

    public ProjectStructure_1_0 readValue(ScanInput kin) {
        return readEvent(kin, new ArrayList<>());
    }

    public void writeValue(ProjectStructure_1_0 value, ScanOutput kout) {
        writeEvent(value, kout, new HashMap<>());
    }
    public static void writeEvent(ProjectStructure_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        short header = (short) ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.rootProjectName),
                ValueWriter.isNonEmpty(event.projects)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.rootProjectName, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            writeProjects(event.projects, out, visitedStrings);
        }
    }

    // Writes the element count followed by each project.
    private static void writeProjects(List<? extends Project_2_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The count comes first so the reader knows how many nested projects to decode before
        // reaching the end of this event.
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Project_2_0 value : values) {
            // Each project brings its own header byte, so the list is a sequence of
            // self-describing records.
            Project20Codec.writeProject(value, out, visitedStrings);
        }
    }

    public static ProjectStructure_1_0 readEvent(ScanInput in, List<String> visitedStrings) {
        short header = ValueReader.readByte(in);
        String rootProjectName = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        // The lambda captures in and visitedStrings, so each element read consumes bytes from the
        // same stream and uses the same table.
        List<Project_2_0> projects = HeaderBits.isBitClear(header, 1) ? ValueReader.readList(() -> Project20Codec.readProject(in, visitedStrings), in) : Collections.emptyList();
        return new ProjectStructure_1_0(rootProjectName, projects);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // A value of any other type fails this cast with ClassCastException.
        writeValue((ProjectStructure_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readValue(kin);
    }
}
