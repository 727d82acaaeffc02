/*
 * Encodes a task inputs summary event. It writes a seven-bit flags byte for task, classLoaderHash,
 * actionClassLoaderHashes, actionClassNames, inputHashes, outputPropertyNames and buildCacheKey,
 * then each present field in that order. Unlike in the implementation serializer, the class loader
 * hashes here are strings and go through writeString with the string map. So do the class names,
 * the keys and values of the input-hash map, the output property names and the build cache key.
 * write starts a new map for each event, so only the strings within one summary share it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskInputsSummary_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsSummarySerializer
    extends EventSerializer<TaskInputsSummary_1_0> {

    @Override
    public void write(TaskInputsSummary_1_0 value, ScanOutputStream kout) {
        writeSummary(value, kout, new HashMap<>());
    }

    public static void writeSummary(TaskInputsSummary_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        // The seven flags fill bits 0 to 6 of the byte. Example: with only task and buildCacheKey
        // present, bits 0 and 6 are set, and the payload is the task followed by the key string.
        byte flags = KryoWriter.write(BitFlags.pack(KryoWriter.hasValue(event.task), KryoWriter.isNotNull(event.classLoaderHash),
            KryoWriter.hasValue(event.actionClassLoaderHashes), KryoWriter.hasValue(event.actionClassNames),
            KryoWriter.hasValue(event.inputHashes), KryoWriter.hasValue(event.outputPropertyNames),
            KryoWriter.isNotNull(event.buildCacheKey)), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(event.task, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeString(event.classLoaderHash, out, knownStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            // actionClassLoaderHashes uses the generic writeList with a lambda over writeString,
            // whereas actionClassNames uses the local helper that writes a count and then the
            // strings.
            KryoWriter.writeList(event.actionClassLoaderHashes, s -> KryoWriter.writeString(s, out, knownStrings), out);
        }
        if (BitFlags.isSet(flags, 3)) {
            writeStringList(event.actionClassNames, out, knownStrings);
        }
        if (BitFlags.isSet(flags, 4)) {
            writeStringMap(event.inputHashes, out, knownStrings);
        }
        if (BitFlags.isSet(flags, 5)) {
            writeOutputPropertyNames(event.outputPropertyNames, out, knownStrings);
        }
        if (BitFlags.isSet(flags, 6)) {
            KryoWriter.writeString(event.buildCacheKey, out, knownStrings);
        }
    }

    private static void writeStringList(List<? extends String> values, ScanOutputStream out, Map<String, Integer> knownStrings) {
        KryoWriter.write(values.size(), out);
        for (String value : values) {
            KryoWriter.writeString(value, out, knownStrings);
        }
    }

    // entries are written in key order
    private static void writeStringMap(Map<? extends String, ? extends String> values, ScanOutputStream out, Map<String, Integer> knownStrings) {
        KryoWriter.write(values.size(), out);
        // Sorting makes the bytes independent of the map's iteration order, so two maps with the
        // same entries encode identically. Each key is followed directly by its value.
        for (String key : KryoWriter.sorted(values.keySet())) {
            KryoWriter.writeString(key, out, knownStrings);
            KryoWriter.writeString(values.get(key), out, knownStrings);
        }
    }

    /**
     * The body matches writeStringList: the output names are written as a count followed by each
     * name.
     */
    private static void writeOutputPropertyNames(List<? extends String> outputPropertyNames, ScanOutputStream out, Map<String, Integer> knownStrings) {
        KryoWriter.write(outputPropertyNames.size(), out);
        for (String name : outputPropertyNames) {
            KryoWriter.writeString(name, out, knownStrings);
        }
    }
}
