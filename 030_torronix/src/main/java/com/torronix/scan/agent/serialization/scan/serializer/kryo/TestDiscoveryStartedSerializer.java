/*
 * Writes a test-discovery-started event as the goal execution id alone, through
 * SerializerUtil.writeLong, with no header. The string table that write creates is passed in but
 * not used.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestDiscoveryStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestDiscoveryStartedSerializer extends EventSerializer<MvnTestDiscoveryStarted_1_0> {
    @Override
    public void write(MvnTestDiscoveryStarted_1_0 event, ValueWriter out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnTestDiscoveryStarted_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializerUtil.writeLong(event.goalExecutionId, out);
    }
}
