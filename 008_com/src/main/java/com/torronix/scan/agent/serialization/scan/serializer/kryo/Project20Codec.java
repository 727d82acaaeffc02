/*
 * Encodes and decodes a Project_2_0 as one header byte, followed by the project path and then the
 * child index list, each only when its header bit passes HeaderBits.isBitClear. writeProject and
 * readProject test the same bits in the same order, which keeps the reader aligned with the
 * writer's bytes. Both take the caller's string table, so every project in a structure shares one
 * table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.project.Project_2_0;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Project20Codec {
    static void writeProject(Project_2_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        short header = (short) ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.projectPath),
                ValueWriter.isNonEmpty(event.children)
        ), out);

        // The test runs on writeByte's result, which must match what readByte returns on the read
        // side so both sides take the same branches.
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.projectPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            writeChildren(event.children, out);
        }
    }

    // Writes the element count followed by each child index.
    private static void writeChildren(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Integer value : values) {
            ValueWriter.writeVarIntPositive(value, out);
        }
    }

    static Project_2_0 readProject(ScanInput in, List<String> visitedStrings) {
        short header = ValueReader.readByte(in);
        // A skipped path reads back as "" and skipped children as an immutable empty list, not
        // null.
        String projectPath = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        List<Integer> children = HeaderBits.isBitClear(header, 1) ? ValueReader.readList(() -> ValueReader.readVarIntPositive(in), in) : Collections.emptyList();
        return new Project_2_0(projectPath, children);
    }
}
