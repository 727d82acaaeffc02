/*
 * Writes a PlannedTransformStepStarted_1_0 event: a flag header built from id and
 * transformActionClassName, then those two fields when their bits are set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.PlannedTransformStepStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class PlannedTransformStepStartedV10Serializer extends EventSerializer<PlannedTransformStepStarted_1_0> {
    @Override
    public void write(PlannedTransformStepStarted_1_0 event, ScanOutputStream out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(PlannedTransformStepStarted_1_0 event, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(event.id), KryoWriter.flagOf(event.transformActionClassName)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.write(event.id, out);
        // The class name goes through writeString with the caller's map, which write() creates
        // fresh for each event.
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(event.transformActionClassName, out, stringDeduplicationMap);
    }
}
