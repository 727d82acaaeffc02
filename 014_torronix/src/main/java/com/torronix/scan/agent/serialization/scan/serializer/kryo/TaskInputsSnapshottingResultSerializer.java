/*
 * Writes the result part of a 2.0 snapshotting-finished event: its own flags byte for hash,
 * implementation, propertyNames, valueInputs and fileInputs, followed by the present fields in
 * that order. It is not an EventSerializer and writeResult is package-private, and
 * TaskInputsSnapshottingFinishedV2Serializer calls it. The field order matches the 1.0 finished
 * event without the task field, with each bit shifted down by one.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.taskinputs.TaskInputsSnapshottingResult_1_0;

import java.util.List;

public class TaskInputsSnapshottingResultSerializer {

    /**
     * result must not be null, because its fields are read while the flags are packed.
     */
    static void writeResult(TaskInputsSnapshottingResult_1_0 result, ScanOutputStream out) {
        byte flags = KryoWriter.write(BitFlags.pack(KryoWriter.isNotNull(result.hash), KryoWriter.hasValue(result.implementation),
            KryoWriter.hasValue(result.propertyNames), KryoWriter.hasValue(result.valueInputs),
            KryoWriter.isNotNull(result.fileInputs)), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(result.hash, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.write(result.implementation, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.write(result.propertyNames, out);
        }
        if (BitFlags.isSet(flags, 3)) {
            KryoWriter.write(result.valueInputs, out);
        }
        if (BitFlags.isSet(flags, 4)) {
            writeFileInputs(result.fileInputs, out);
        }
    }

    /**
     * Writes the fileInputs count, then each Long in list order.
     */
    private static void writeFileInputs(List<? extends Long> fileInputs, ScanOutputStream out) {
        KryoWriter.write(fileInputs.size(), out);
        for (Long fileInput : fileInputs) {
            KryoWriter.write(fileInput, out);
        }
    }
}
