/*
 * Writes a test output file transfer batch started event as a flag byte followed by task, id and
 * executorId, each a long written only when its bit is set. executorId at bit 2 is what this event
 * adds over the input-side started event, which writes only task and id.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestOutputFileTransferBatchStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestOutputFileTransferBatchStartedSerializer_1_0 extends EventSerializer<TestOutputFileTransferBatchStarted_1_0> {

    @Override
    public void serialize(TestOutputFileTransferBatchStarted_1_0 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TestOutputFileTransferBatchStarted_1_0 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.task),      // 0
            KryoWriter.hasValue(event.id),   // 1
            KryoWriter.hasValue(event.executorId)   // 2
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.task, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeLong(event.id, out);
        }
        // For example, with id missing, bits 0 and 2 are set and executorId follows task directly.
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.writeLong(event.executorId, out);
        }
    }
}
