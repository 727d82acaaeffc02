/*
 * Writes a Project_2_2 record, which is the 2_1 layout with a buildPath string appended last under
 * bit 4. Strings and file references go through the caller's visitedStrings map. That puts
 * projectPath, projectDir, buildFile and buildPath of every project in one structure event on one
 * shared map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.project.Project_2_2;

import java.util.List;
import java.util.Map;

public class Project2_2Serializer {

    static void writeFields(Project_2_2 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Five bits: 0 projectPath, 1 children, 2 buildFile, 3 buildFileExists, 4 buildPath. Bit 3
        // has no matching write, so the written fields jump from bit 2 to bit 4.
        byte flags = KryoWriter.presence(
            BitFlags.combine(
                KryoWriter.presence(event.projectPath),
                KryoWriter.presence(event.children),
                KryoWriter.nullablePresence(event.buildFile),
                KryoWriter.presence(event.buildFileExists),
                KryoWriter.presence(event.buildPath)
            ),
            out
        );

        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeString(event.projectPath, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeChildren(event.children, out);
        }

        // projectDir has no presence flag and is always written
        FileRefWriter.writeFileRef(event.projectDir, out, visitedStrings);
        if (BitFlags.isSet(flags, 2)) {
            FileRefWriter.writeFileRef(event.buildFile, out, visitedStrings);
        }
        // buildPath comes after buildFile, so the fields shared with Project2_1Serializer keep the
        // same relative order.
        if (BitFlags.isSet(flags, 4)) {
            KryoWriter.writeString(event.buildPath, out, visitedStrings);
        }
    }

    private static void writeChildren(List<? extends Integer> values, ScanOutputStream out) {
        KryoWriter.writeInt(values.size(), out);
        for (Integer item : values) {
            KryoWriter.writeInt(item, out);
        }
    }

}
