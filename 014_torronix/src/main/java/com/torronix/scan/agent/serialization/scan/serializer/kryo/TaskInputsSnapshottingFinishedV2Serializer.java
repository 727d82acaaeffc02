/*
 * Encodes the 2.0 snapshotting-finished event as a flags byte for task, result and failureId, then
 * the present fields in that order. The result's hash, implementation and other fields are handed
 * to TaskInputsSnapshottingResultSerializer, which writes its own flags byte nested inside this
 * payload.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskInputsSnapshottingFinished_2_0;

import java.util.HashMap;
import java.util.Map;

public class TaskInputsSnapshottingFinishedV2Serializer
    extends EventSerializer<TaskInputsSnapshottingFinished_2_0> {

    @Override
    public void write(TaskInputsSnapshottingFinished_2_0 value, ScanOutputStream kout) {
        writeSnapshottingFinished(value, kout, new HashMap<>());
    }

    public static void writeSnapshottingFinished(TaskInputsSnapshottingFinished_2_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        byte flags = KryoWriter.write(BitFlags.pack(KryoWriter.hasValue(event.task), KryoWriter.isNotNull(event.result),
            KryoWriter.isNotNull(event.failureId)), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(event.task, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            // writeResult reads fields of result with no null test, so it is reached only when bit
            // 1 shows that result is not null.
            TaskInputsSnapshottingResultSerializer.writeResult(event.result, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            // failureId is a boxed number; longValue unboxes it, so it is written as a long here.
            KryoWriter.write(event.failureId.longValue(), out);
        }
    }
}
