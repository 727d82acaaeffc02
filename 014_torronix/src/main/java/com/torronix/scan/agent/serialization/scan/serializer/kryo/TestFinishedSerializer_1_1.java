/*
 * Writes a test-finished event in the same layout as version 1.0, except that the failure is
 * referenced by a failureId long instead of its full fields. failed and skipped again have only
 * their flag bits 2 and 3.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_1;

import java.util.HashMap;
import java.util.Map;

public class TestFinishedSerializer_1_1 extends EventSerializer<TestFinished_1_1> {

    @Override
    public void serialize(TestFinished_1_1 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TestFinished_1_1 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.task),      //  0
            KryoWriter.hasValue(event.id),               //  1
            KryoWriter.hasValue(event.failed),      // 2
            KryoWriter.hasValue(event.skipped),              //  3
            KryoWriter.isNotNull(event.failureId)              // 4
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.task, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeLong(event.id, out);
        }
        // A non-null failureId sets bit 4 and is written with writeLong, just like task and id.
        if (BitFlags.isSet(flags, 4)) {
            KryoWriter.writeLong(event.failureId, out);
        }
    }
}
