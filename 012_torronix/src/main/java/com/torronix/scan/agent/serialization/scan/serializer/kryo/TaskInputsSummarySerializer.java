/*
 * Writes a TaskInputsSummary_1_0 as a one-byte presence mask followed by only the fields present,
 * in bit order. The instance write method starts a fresh visitedStrings map per value, while the
 * static method lets a caller share a map across values. Lists keep their order, but input hashes
 * are written in sorted key order, so the output does not depend on how the map iterates.
 * classLoaderHash and buildCacheKey are tested with isNotNull, while the other fields are tested
 * with isNotEmpty.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskInputsSummary_1_0;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.FieldFlags.isSet;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.FieldFlags.pack;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.isNotEmpty;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.isNotNull;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.sortedCopy;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeFlags;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeInt;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeList;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeString;

public class TaskInputsSummarySerializer extends KryoSerializer<TaskInputsSummary_1_0> {

    @Override
    public void write(TaskInputsSummary_1_0 value, ScanOutput kout) {
        // A fresh map per call means repeated strings are shared only within this one summary.
        writeTaskInputsSummary(value, kout, new HashMap<>());
    }

    public static void writeTaskInputsSummary(TaskInputsSummary_1_0 event, ScanOutput out, final Map<String, Integer> visitedStrings) {
        // One bit per field; only fields with content are written.
        short flags = pack(
            isNotEmpty(event.task),
            isNotNull(event.classLoaderHash),
            isNotEmpty(event.actionClassLoaderHashes),
            isNotEmpty(event.actionClassNames),
            isNotEmpty(event.inputHashes),
            isNotEmpty(event.outputPropertyNames),
            isNotNull(event.buildCacheKey)
        );
        // The seven fields fit in one byte as bits 0 to 6, in pack-argument order.
        flags = writeFlags((byte) flags, out);

        // task is the only field written without visitedStrings; every other string below goes
        // through it.
        if (isSet(flags, 0)) writeString(event.task, out);
        if (isSet(flags, 1)) writeString(event.classLoaderHash, out, visitedStrings);
        if (isSet(flags, 2)) writeList(event.actionClassLoaderHashes, (Consumer<String> & Serializable) s -> writeString(s, out, visitedStrings), out);
        if (isSet(flags, 3)) writeStringList(event.actionClassNames, out, visitedStrings);
        // Written as a count, then key and value pairs ordered by key.
        if (isSet(flags, 4)) writeStringMap(event.inputHashes, out, visitedStrings);
        if (isSet(flags, 5)) writeOutputPropertyNames(event.outputPropertyNames, out, visitedStrings);
        if (isSet(flags, 6)) writeString(event.buildCacheKey, out, visitedStrings);
    }

    private static void writeStringList(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        writeInt(values.size(), out);
        for (String v : values) {
            writeString(v, out, visitedStrings);
        }
    }

    // Entries are written in sorted key order.
    private static void writeStringMap(Map<? extends String, ? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Example: keys "b" and "a" are written as a count of 2, then "a" with its value, then "b"
        // with its value, whatever order the map iterates in.
        writeInt(values.size(), out);
        for (String v : sortedCopy(values.keySet())) {
            writeString(v, out, visitedStrings);
            writeString(values.get(v), out, visitedStrings);
        }
    }

    private static void writeOutputPropertyNames(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Output property names keep list order; unlike inputHashes, they are not sorted.
        writeInt(values.size(), out);
        for (String v : values) {
            writeString(v, out, visitedStrings);
        }
    }

}
