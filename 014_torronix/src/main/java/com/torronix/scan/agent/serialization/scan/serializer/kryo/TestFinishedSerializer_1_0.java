/*
 * Writes a test-finished event as a flag byte covering five fields, then task and id as longs.
 * When present, the failure follows, written by FailureSerializer with the shared string cache.
 * failed and skipped contribute only bits 2 and 3 of the flag byte; nothing else is written for
 * them.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestFinishedSerializer_1_0 extends EventSerializer<TestFinished_1_0> {

    @Override
    public void serialize(TestFinished_1_0 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TestFinished_1_0 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.task),      //  0
            KryoWriter.hasValue(event.id),               //  1
            KryoWriter.hasValue(event.failed),      // 2
            KryoWriter.hasValue(event.skipped),              //  3
            KryoWriter.isNotNull(event.failure)              // 4
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.task, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeLong(event.id, out);
        }
        // failure is gated by isNotNull, so a null failure ends the output after id.
        if (BitFlags.isSet(flags, 4)) {
            FailureSerializer.writeFields(event.failure, out, stringCache);
        }
    }
}
