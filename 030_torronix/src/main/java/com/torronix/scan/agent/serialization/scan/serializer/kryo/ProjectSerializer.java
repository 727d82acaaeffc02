/*
 * Writes one project record: a header of presence flags, then each field whose bit
 * HeaderBits.isBitClear reports clear, in flag order. The header is written as a short rather than
 * a byte because ten flags are packed. The class has no write override. The project-structure
 * serializers call writeEvent once per list element and pass their shared string table, so string
 * fields of every project in one event go through the same table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.project.MvnProject_1_0;

import java.util.List;
import java.util.Map;

public class ProjectSerializer {
    /**
     * visitedStrings must be the same map for every call writing into one output, since each
     * string field and the project directory path are handed that map.
     */
    static void writeEvent(MvnProject_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // the excluded value is carried by its flag bit alone
        short flags = ValueWriter.writeShort(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isPresent(event.name),
            ValueWriter.isNonEmpty(event.groupId),
            ValueWriter.isNonEmpty(event.artifactId),
            ValueWriter.isNonEmpty(event.packaging),
            ValueWriter.isNonEmpty(event.version),
            ValueWriter.isPresent(event.projectDir),
            ValueWriter.isNonEmpty(event.pomVersion),
            ValueWriter.isNonEmpty(event.children),
            ValueWriter.isTrue(event.excluded)
        ), out);
        // Each index here must match the position of its test in the packFlags call above;
        // inserting a test shifts every later index and changes the layout.
        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            ValueWriter.writeString(event.name, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 2)) {
            ValueWriter.writeString(event.groupId, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 3)) {
            ValueWriter.writeString(event.artifactId, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 4)) {
            ValueWriter.writeString(event.packaging, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 5)) {
            ValueWriter.writeString(event.version, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 6)) {
            // projectDir is written by PathSerializer rather than as a plain string, and it is
            // given the same string table.
            PathSerializer.writePath(event.projectDir, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 7)) {
            ValueWriter.writeString(event.pomVersion, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 8)) {
            writeChildren(event.children, out);
        }
    }

    /**
     * Writes the count first so a reader knows how many values follow, then each value with the
     * same helper; for example, children [3, 7] write 2, then 3, then 7.
     */
    private static void writeChildren(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Integer item0 : values) {
            ValueWriter.writeVarIntPositive(item0, out);
        }
    }
}
