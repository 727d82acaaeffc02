/*
 * Writes a TaskGraphCalculationFinished_1_0 event as a flags byte with two bits, followed by each
 * flagged list of task paths. Each list is written as a count, then its strings. write gives each
 * event a fresh string map. The static writeEvent shares the caller's map across both lists.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskGraphCalculationFinished10Serializer extends EventSerializer<TaskGraphCalculationFinished_1_0> {
    public TaskGraphCalculationFinished10Serializer() {
    }

    @Override
    public void write(TaskGraphCalculationFinished_1_0 value, ScanOutputStream kout) {
        writeEvent(value, kout, new HashMap());
    }

    public static void writeEvent(TaskGraphCalculationFinished_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Bit 0 is requestedTaskPaths and bit 1 is excludedTaskPaths, each set from
        // KryoWriter.isNonEmpty. When a bit is clear, neither a count nor any element is written
        // for that list. flags is a byte and is cast to short for BitFlags.isSet.
        byte flags = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.isNonEmpty(event.requestedTaskPaths), KryoWriter.isNonEmpty(event.excludedTaskPaths)), out);
        if (BitFlags.isSet((short) flags, 0)) {
            writeRequestedTaskPaths(event.requestedTaskPaths, out, visitedStrings);
        }

        if (BitFlags.isSet((short) flags, 1)) {
            writeExcludedTaskPaths(event.excludedTaskPaths, out, visitedStrings);
        }

    }

    /**
     * Writes the count, then each path through writeString, so the same path repeated across both
     * lists uses the same map.
     */
    private static void writeRequestedTaskPaths(List<? extends String> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        KryoWriter.write(values.size(), out);
        for (String s : values) {
            KryoWriter.writeString(s, out, visitedStrings);
        }

    }

    /**
     * Same layout as writeRequestedTaskPaths: count, then each path through the shared map.
     */
    private static void writeExcludedTaskPaths(List<? extends String> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        KryoWriter.write(values.size(), out);
        for (String s : values) {
            KryoWriter.writeString(s, out, visitedStrings);
        }

    }
}
