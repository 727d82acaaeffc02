/*
 * Writes a Project_2_1 record for a project-structure list, extending the 2_0 layout with a
 * project directory and a build file. The presence flags cover four fields, yet projectDir sits
 * outside them and goes between children and buildFile. Any reader has to take the fields in
 * exactly this order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.project.Project_2_1;

import java.util.List;
import java.util.Map;

public class Project2_1Serializer {

    static void writeFields(Project_2_1 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Bit numbers follow argument order: projectPath 0, children 1, buildFile 2,
        // buildFileExists 3. Bit 3 is set from buildFileExists, but no field write here is tied to
        // it.
        byte flags = KryoWriter.presence(BitFlags.combine(
                KryoWriter.presence(event.projectPath),
                KryoWriter.presence(event.children),
                KryoWriter.nullablePresence(event.buildFile),
                KryoWriter.presence(event.buildFileExists)
            ),
            out
        );
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeString(event.projectPath, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeChildren(event.children, out);
        }
        FileRefWriter.writeFileRef(event.projectDir, out, visitedStrings);  // projectDir has no presence flag and is always written
        if (BitFlags.isSet(flags, 2)) {
            FileRefWriter.writeFileRef(event.buildFile, out, visitedStrings);
        }
    }

    /**
     * Count first, then each child as an int; an empty list writes only 0.
     */
    private static void writeChildren(List<? extends Integer> values, ScanOutputStream out) {
        KryoWriter.writeInt(values.size(), out);
        for (Integer item : values) {
            KryoWriter.writeInt(item, out);
        }
    }

}
