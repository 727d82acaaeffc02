/*
 * Encodes and decodes a Project_2_1 in this order: a header byte, the project path and child
 * indexes when their bits pass, the project directory unconditionally, then the build file when
 * bit 2 passes. readProject reads in exactly this order, and moving any write would misalign every
 * later read. The string table passed in also goes to FileRefSerializer, so file references and
 * project paths use the same table and their string reads must mirror the writes.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.eventmodel.gradle.project.Project_2_1;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Project21Codec {
    static void writeProject(Project_2_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // Four flags are packed, but only bits 0 to 2 decide whether bytes follow. Bit 3 is a
        // value, not a gate.
        short header = (short) ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.projectPath),
                ValueWriter.isNonEmpty(event.children),
                ValueWriter.isPresent(event.buildFile),
                ValueWriter.isTrue(event.buildFileExists)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.projectPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            writeChildren(event.children, out);
        }
        // The project directory is always written; bit 3 carries buildFileExists itself.
        FileRefSerializer.writeFileRef(event.projectDir, out, visitedStrings);
        if (HeaderBits.isBitClear(header, 2)) {
            FileRefSerializer.writeFileRef(event.buildFile, out, visitedStrings);
        }
    }

    // Writes the element count followed by each child index.
    private static void writeChildren(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Integer value : values) {
            ValueWriter.writeVarIntPositive(value, out);
        }
    }

    static Project_2_1 readProject(ScanInput in, List<String> visitedStrings) {
        short header = ValueReader.readByte(in);
        String projectPath = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        List<Integer> children = HeaderBits.isBitClear(header, 1) ? ValueReader.readList(() -> ValueReader.readVarIntPositive(in), in) : Collections.emptyList();
        FileRef_1_0 projectDir = FileRefSerializer.readFileRef(in, visitedStrings);
        // Unlike the path and children, a skipped build file comes back as null rather than an
        // empty default.
        FileRef_1_0 buildFile = HeaderBits.isBitClear(header, 2) ? FileRefSerializer.readFileRef(in, visitedStrings) : null;
        // No bytes are consumed here; the value depends only on the header byte read at the top.
        boolean buildFileExists = HeaderBits.isBitClear(header, 3);
        return new Project_2_1(projectPath, children, projectDir, buildFile, buildFileExists);
    }
}
