/*
 * Serializes a TestTaskConfiguration_1_0 event as a three-bit flag word followed by task,
 * maxParallelForks and forkEvery for each bit set, all through KryoWriter.write.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.test.TestTaskConfiguration_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestTaskConfiguration10Serializer extends EventSerializer<TestTaskConfiguration_1_0> {
    @Override
    public void write(TestTaskConfiguration_1_0 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TestTaskConfiguration_1_0 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        // one bit per field; only the fields whose bit is set are written below
        byte bitMap = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.hasValue(event.task), KryoWriter.hasValue(event.maxParallelForks), KryoWriter.hasValue(event.forkEvery)), out);
        if (BitFlags.isSet(bitMap, 0)) {
            KryoWriter.write(event.task, out);
        }
        if (BitFlags.isSet(bitMap, 1)) {
            KryoWriter.write(event.maxParallelForks, out);
        }
        if (BitFlags.isSet(bitMap, 2)) {
            KryoWriter.write(event.forkEvery, out);
        }
    }
}
