/*
 * Encodes the 1.0 snapshotting-finished event in one pass. It writes a six-bit flags byte for
 * task, hash, implementation, propertyNames, valueInputs and fileInputs, then each present field
 * in that order. Every field except fileInputs is written with a single KryoWriter.write call.
 * fileInputs is a list of Long, written as a count followed by its values. The knownStrings map is
 * passed in, but no string is written through it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskInputsSnapshottingFinished_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsSnapshottingFinishedSerializer
    extends EventSerializer<TaskInputsSnapshottingFinished_1_0> {

    @Override
    public void write(TaskInputsSnapshottingFinished_1_0 value, ScanOutputStream kout) {
        writeSnapshottingFinished(value, kout, new HashMap<>());
    }

    public static void writeSnapshottingFinished(TaskInputsSnapshottingFinished_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        // Example: with task, hash and fileInputs [3] present, bits 0, 1 and 5 are set, and the
        // payload is task, hash, count 1, then 3.
        byte flags = KryoWriter.write(BitFlags.pack(KryoWriter.hasValue(event.task), KryoWriter.isNotNull(event.hash),
            KryoWriter.hasValue(event.implementation), KryoWriter.hasValue(event.propertyNames),
            KryoWriter.hasValue(event.valueInputs), KryoWriter.isNotNull(event.fileInputs)), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(event.task, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.write(event.hash, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.write(event.implementation, out);
        }
        if (BitFlags.isSet(flags, 3)) {
            KryoWriter.write(event.propertyNames, out);
        }
        if (BitFlags.isSet(flags, 4)) {
            KryoWriter.write(event.valueInputs, out);
        }
        if (BitFlags.isSet(flags, 5)) {
            writeFileInputs(event.fileInputs, out);
        }
    }

    /**
     * The values are written in list order after the count.
     */
    private static void writeFileInputs(List<? extends Long> fileInputs, ScanOutputStream out) {
        KryoWriter.write(fileInputs.size(), out);
        for (Long fileInput : fileInputs) {
            KryoWriter.write(fileInput, out);
        }
    }
}
