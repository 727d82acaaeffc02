/*
 * Serializer for ProjectStructure_1_2: a header byte, an optional root project name and an
 * optional list of Project_2_2 entries, each encoded by Project22Codec. The list is written as a
 * count followed by each project, and read back through ValueReader.readList with a lambda that
 * calls Project22Codec.readProject for each element. One string table, created per event by
 * writeValue or readValue, is passed into every nested project and its file references, so the
 * structure must be decoded in one pass, in order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_2;
import com.torronix.scan.eventmodel.gradle.project.Project_2_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectStructure12Codec extends BaseKryoSerializer {

    public ProjectStructure_1_2 readValue(ScanInput kin) {
        return readEvent(kin, new ArrayList<>());
    }

    public void writeValue(ProjectStructure_1_2 value, ScanOutput kout) {
        writeEvent(value, kout, new HashMap<>());
    }
    public static void writeEvent(ProjectStructure_1_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        short header = (short) ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.rootProjectName),
                ValueWriter.isNonEmpty(event.projects)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.rootProjectName, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            // Generic casts are erased, so this one checks nothing at runtime. An element that is
            // not a Project_2_2 would only fail inside the writeProjects loop.
            writeProjects((List<? extends Project_2_2>) event.projects, out, visitedStrings);
        }
    }

    // Writes the element count followed by each project.
    private static void writeProjects(List<? extends Project_2_2> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The count comes first so readList knows how many nested projects follow.
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Project_2_2 value : values) {
            Project22Codec.writeProject(value, out, visitedStrings);
        }
    }

    public static ProjectStructure_1_2 readEvent(ScanInput in, List<String> visitedStrings) {
        short header = ValueReader.readByte(in);
        String rootProjectName = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        // Each nested read consumes its own header byte and, where present, the trailing build
        // path, all from the same stream and table captured by the lambda.
        List<Project_2_2> projects = HeaderBits.isBitClear(header, 1) ? ValueReader.readList(() -> Project22Codec.readProject(in, visitedStrings), in) : Collections.emptyList();
        return new ProjectStructure_1_2(rootProjectName, projects);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // A value of any other type fails this cast with ClassCastException.
        writeValue((ProjectStructure_1_2) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readValue(kin);
    }
}
