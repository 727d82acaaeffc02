/*
 * Writes a TaskGraphCalculationFinished_1_2 event as a flags byte with four bits, then id, two
 * task path lists and a failure id in bit order. Lists are written as a count followed by strings.
 * write creates a fresh string map per event, and the static writeEvent shares the caller's map
 * across both lists.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskGraphCalculationFinished12Serializer extends EventSerializer<TaskGraphCalculationFinished_1_2> {
    public TaskGraphCalculationFinished12Serializer() {
    }

    @Override
    public void write(TaskGraphCalculationFinished_1_2 value, ScanOutputStream kout) {
        writeEvent(value, kout, new HashMap());
    }

    public static void writeEvent(TaskGraphCalculationFinished_1_2 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Bits: id 0, requestedTaskPaths 1, excludedTaskPaths 2, failureId 3. The list bits come
        // from isNonNull, and a list written under its bit always carries its count, even when
        // that count is zero. flags is a byte cast to short for isSet.
        byte flags = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.isSet(event.id), KryoWriter.isNonNull(event.requestedTaskPaths), KryoWriter.isNonNull(event.excludedTaskPaths), KryoWriter.isNonNull(event.failureId)), out);
        if (BitFlags.isSet((short) flags, 0)) {
            KryoWriter.write(event.id, out);
        }

        if (BitFlags.isSet((short) flags, 1)) {
            writeRequestedTaskPaths(event.requestedTaskPaths, out, visitedStrings);
        }

        if (BitFlags.isSet((short) flags, 2)) {
            writeExcludedTaskPaths(event.excludedTaskPaths, out, visitedStrings);
        }

        // failureId is unboxed only after bit 3 is checked, so the flag guards the longValue call;
        // the value goes out through writeLong.
        if (BitFlags.isSet((short) flags, 3)) {
            KryoWriter.writeLong(event.failureId.longValue(), out);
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
     * Count, then each path through the shared map.
     */
    private static void writeExcludedTaskPaths(List<? extends String> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        KryoWriter.write(values.size(), out);
        for (String s : values) {
            KryoWriter.writeString(s, out, visitedStrings);
        }

    }
}
