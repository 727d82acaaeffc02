/*
 * Writes a PlannedTransformStepFinished_1_0 event as a flag header followed by the fields whose
 * flags are set: the id first, then failureId as a long.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.PlannedTransformStepFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class PlannedTransformStepFinishedV10Serializer extends EventSerializer<PlannedTransformStepFinished_1_0> {
    @Override
    public void write(PlannedTransformStepFinished_1_0 event, ScanOutputStream out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(PlannedTransformStepFinished_1_0 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.id), KryoWriter.nullableFlagOf(event.failureId)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.write(event.id, out);
        // failureId is unboxed with longValue(), so this line depends on bit 1 being set only when
        // failureId is non-null.
        if (BitFlags.isSet(flags, 1)) KryoWriter.write(event.failureId.longValue(), out);
    }
}
