/*
 * Serializes a ResolvedRequestedTasks_1_0 event as two optional lists of task path strings:
 * requested under bit 0 and excluded under bit 1. Each list is a count followed by its strings.
 * All strings go through one per-event visitedStrings map, so a path found in both lists reaches
 * the same map twice.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ResolvedRequestedTasks_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResolvedRequestedTasks1_0Serializer extends EventSerializer<ResolvedRequestedTasks_1_0> {

    @Override
    public void write(ResolvedRequestedTasks_1_0 value, ScanOutputStream kout) {
        final Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeFields(value, kout, visitedStrings);
    }

    public static void writeFields(ResolvedRequestedTasks_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = KryoWriter.presence(
            BitFlags.combine(
                KryoWriter.presence(event.requestedTaskPaths),
                KryoWriter.presence(event.excludedTaskPaths)
            ),
            out
        );
        if (BitFlags.isSet(flags, 0)) {
            writeRequestedTaskPaths(event.requestedTaskPaths, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeExcludedTaskPaths(event.excludedTaskPaths, out, visitedStrings);
        }
    }

    /**
     * Count first, then each path in list order. An empty list writes only 0, and [":a", ":b"]
     * writes 2 and then both strings.
     */
    private static void writeRequestedTaskPaths(List<? extends String> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        KryoWriter.writeInt(values.size(), out);
        for (String item : values) {
            KryoWriter.writeString(item, out, visitedStrings);
        }
    }

    /**
     * Same layout as writeRequestedTaskPaths, so identical lists produce identical bytes in either
     * position.
     */
    private static void writeExcludedTaskPaths(List<? extends String> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        KryoWriter.writeInt(values.size(), out);
        for (String item : values) {
            KryoWriter.writeString(item, out, visitedStrings);
        }
    }

}
