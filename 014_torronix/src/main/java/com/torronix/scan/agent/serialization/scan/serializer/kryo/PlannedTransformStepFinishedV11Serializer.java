/*
 * Writes a PlannedTransformStepFinished_1_1 event: a flag header built from id, failureId and
 * outcome, then each field whose bit is set, in that same order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.PlannedTransformStepFinished_1_1;

import java.util.HashMap;
import java.util.Map;

public class PlannedTransformStepFinishedV11Serializer extends EventSerializer<PlannedTransformStepFinished_1_1> {
    @Override
    public void write(PlannedTransformStepFinished_1_1 event, ScanOutputStream out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(PlannedTransformStepFinished_1_1 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        // Bit n in flags is checked against the n-th argument to combine, so adding a field means
        // appending it here and adding a matching isSet check below with the next index.
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.id), KryoWriter.nullableFlagOf(event.failureId), KryoWriter.nullableFlagOf(event.outcome)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.write(event.id, out);
        if (BitFlags.isSet(flags, 1)) KryoWriter.write(event.failureId.longValue(), out);
        if (BitFlags.isSet(flags, 2)) KryoWriter.write(event.outcome, out);
    }
}
