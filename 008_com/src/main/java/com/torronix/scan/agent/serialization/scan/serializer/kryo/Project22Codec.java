/*
 * Encodes and decodes a Project_2_2, whose stream is the Project_2_1 layout with a build path
 * appended last and gated by header bit 4. The field order is path, children, project directory
 * (always present), build file, then build path, and readProject must consume them in that
 * sequence. Bit 3 yields buildFileExists without reading anything. Path strings and file
 * references all go through the one table passed in, so the order of string reads has to mirror
 * the order of writes.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.eventmodel.gradle.project.Project_2_2;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Project22Codec {
    static void writeProject(Project_2_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // A single header byte carries all five decisions that follow: four gates for written
        // fields and the buildFileExists value.
        short header = (short) ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.projectPath),
                ValueWriter.isNonEmpty(event.children),
                ValueWriter.isPresent(event.buildFile),
                ValueWriter.isTrue(event.buildFileExists),
                ValueWriter.isNonEmpty(event.buildPath)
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
        // This is written after the build file, so readProject must read buildPath last as well.
        if (HeaderBits.isBitClear(header, 4)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }
    }

    // Writes the element count followed by each child index.
    private static void writeChildren(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Integer value : values) {
            ValueWriter.writeVarIntPositive(value, out);
        }
    }

    static Project_2_2 readProject(ScanInput in, List<String> visitedStrings) {
        short header = ValueReader.readByte(in);
        String projectPath = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        List<Integer> children = HeaderBits.isBitClear(header, 1) ? ValueReader.readList(() -> ValueReader.readVarIntPositive(in), in) : Collections.emptyList();
        FileRef_1_0 projectDir = FileRefSerializer.readFileRef(in, visitedStrings);
        FileRef_1_0 buildFile = HeaderBits.isBitClear(header, 2) ? FileRefSerializer.readFileRef(in, visitedStrings) : null;
        // This takes no bytes from the stream. It is the same bit test the writer's isTrue flag
        // fed into.
        boolean buildFileExists = HeaderBits.isBitClear(header, 3);
        // A missing build path reads back as "", the same default used for projectPath.
        String buildPath = HeaderBits.isBitClear(header, 4) ? ValueReader.readString(in, visitedStrings) : "";
        return new Project_2_2(projectPath, children, projectDir, buildFile, buildFileExists, buildPath);
    }
}
