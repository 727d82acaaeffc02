/*
 * Writes a test-discovery-finished event as a single long holding its task value. There is no flag
 * byte, so the task is written unconditionally and a reader expects exactly one long.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestDiscoveryFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestDiscoveryFinishedSerializer_1_0 extends EventSerializer<TestDiscoveryFinished_1_0> {

    @Override
    public void serialize(TestDiscoveryFinished_1_0 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TestDiscoveryFinished_1_0 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        KryoWriter.writeLong(event.task, out);
    }
}
