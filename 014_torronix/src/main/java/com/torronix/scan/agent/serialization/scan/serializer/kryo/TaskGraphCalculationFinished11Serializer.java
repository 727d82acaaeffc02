/*
 * Writes a TaskGraphCalculationFinished_1_1 event as a flags byte with three bits, then id and two
 * lists of task paths in bit order. Each list is a count followed by its strings. write starts
 * each event with an empty string map. The static writeEvent reuses the caller's map for every
 * path in both lists.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskGraphCalculationFinished11Serializer extends EventSerializer<TaskGraphCalculationFinished_1_1> {
    public TaskGraphCalculationFinished11Serializer() {
    }

    @Override
    public void write(TaskGraphCalculationFinished_1_1 value, ScanOutputStream kout) {
        writeEvent(value, kout, new HashMap());
    }

    public static void writeEvent(TaskGraphCalculationFinished_1_1 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Bits: id 0, requestedTaskPaths 1, excludedTaskPaths 2. The list bits come from
        // isNonEmpty, so when a bit is clear no count is written for that list. flags is cast to
        // short for each BitFlags.isSet check.
        byte flags = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.isSet(event.id), KryoWriter.isNonEmpty(event.requestedTaskPaths), KryoWriter.isNonEmpty(event.excludedTaskPaths)), out);
        if (BitFlags.isSet((short) flags, 0)) {
            KryoWriter.write(event.id, out);
        }

        // Bit 0 for id shifts the lists to bits 1 and 2; these checks must follow the pack order.
        if (BitFlags.isSet((short) flags, 1)) {
            writeRequestedTaskPaths(event.requestedTaskPaths, out, visitedStrings);
        }

        if (BitFlags.isSet((short) flags, 2)) {
            writeExcludedTaskPaths(event.excludedTaskPaths, out, visitedStrings);
        }

    }

    /**
     * Count, then each path through writeString with the shared map.
     */
    private static void writeRequestedTaskPaths(List<? extends String> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        KryoWriter.write(values.size(), out);
        for (String s : values) {
            KryoWriter.writeString(s, out, visitedStrings);
        }

    }

    /**
     * Count, then each path through the shared map, in list order.
     */
    private static void writeExcludedTaskPaths(List<? extends String> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        KryoWriter.write(values.size(), out);
        for (String s : values) {
            KryoWriter.writeString(s, out, visitedStrings);
        }

    }
}
