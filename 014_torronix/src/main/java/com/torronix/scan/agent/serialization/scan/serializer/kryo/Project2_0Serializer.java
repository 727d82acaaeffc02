/*
 * Writes a Project_2_0 record for a caller that owns the stream and the string map, as
 * ProjectStructure1_0Serializer does for each project in its list. The record leads with presence
 * flags for projectPath (bit 0) and children (bit 1), and each field follows only when its bit is
 * set, in bit order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.project.Project_2_0;

import java.util.List;
import java.util.Map;

public class Project2_0Serializer {

    static void writeFields(Project_2_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = KryoWriter.presence(BitFlags.combine(
                KryoWriter.presence(event.projectPath),
                KryoWriter.presence(event.children)
            ),
            out
        );
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeString(event.projectPath, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeChildren(event.children, out);
        }
    }

    /**
     * Writes the count, then each child as an int, so an empty list yields only a count of 0 and
     * [4, 7] yields 2, 4, 7.
     */
    private static void writeChildren(List<? extends Integer> values, ScanOutputStream out) {
        KryoWriter.writeInt(values.size(), out);
        for (Integer item : values) {
            KryoWriter.writeInt(item, out);
        }
    }

}
