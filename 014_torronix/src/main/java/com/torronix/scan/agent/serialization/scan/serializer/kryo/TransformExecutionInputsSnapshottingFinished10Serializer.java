/*
 * Serializes a TransformExecutionInputsSnapshottingFinished_1_0 event as a three-bit flag word
 * followed by id, the snapshotting result and failureId for each bit set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TransformExecutionInputsSnapshottingFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class TransformExecutionInputsSnapshottingFinished10Serializer extends EventSerializer<TransformExecutionInputsSnapshottingFinished_1_0> {
    @Override
    public void write(TransformExecutionInputsSnapshottingFinished_1_0 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TransformExecutionInputsSnapshottingFinished_1_0 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        // one bit per field; only the fields whose bit is set are written below
        byte bitMap = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.hasValue(event.id), KryoWriter.isNotNull(event.result), KryoWriter.isNotNull(event.failureId)), out);
        if (BitFlags.isSet(bitMap, 0)) {
            KryoWriter.write(event.id, out);
        }
        if (BitFlags.isSet(bitMap, 1)) {
            // The result is written by TaskInputsSnapshottingResultSerializer.writeResult, so its
            // layout is decided there and it gets neither this flag word nor the interning map.
            TaskInputsSnapshottingResultSerializer.writeResult(event.result, out);
        }
        if (BitFlags.isSet(bitMap, 2)) {
            // failureId is unboxed only when bit 2 was set by its isNotNull check.
            KryoWriter.write(event.failureId.longValue(), out);
        }
    }
}
