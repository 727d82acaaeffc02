package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestInputFileTransferBatchStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestInputFileTransferBatchStartedSerializer_1_0 extends EventSerializer<TestInputFileTransferBatchStarted_1_0> {

    @Override
    public void serialize(TestInputFileTransferBatchStarted_1_0 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TestInputFileTransferBatchStarted_1_0 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        // Writes a two-bit flags byte, then task and id as longs, each only when its bit is set,
        // task first.
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.task),      // 0
            KryoWriter.hasValue(event.id)   // 1
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.task, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeLong(event.id, out);
        }
    }
}
