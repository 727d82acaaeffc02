/*
 * Writes a test-executor-assigned event as a flag byte covering six fields. Task and id follow as
 * longs, and name, hostname and poolId as cached strings, each only when its bit is set. isRemote
 * has only its bit 2 in the flag byte, so nothing is written for it between id and name.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.test.TestExecutorAssigned_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestExecutorAssignedSerializer_1_0 extends EventSerializer<TestExecutorAssigned_1_0> {

    @Override
    public void serialize(TestExecutorAssigned_1_0 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TestExecutorAssigned_1_0 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        // hostname and poolId are checked with isNotNull. When both are null, bits 4 and 5 stay
        // clear and the output ends after name.
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.task),      // 0
            KryoWriter.hasValue(event.id),   // 1
            KryoWriter.hasValue(event.isRemote),               // 2
            KryoWriter.hasValue(event.name),   // 3
            KryoWriter.isNotNull(event.hostname),               // 4
            KryoWriter.isNotNull(event.poolId)               // 5
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.task, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeLong(event.id, out);
        }
        if (BitFlags.isSet(flags, 3)) {
            KryoWriter.writeString(event.name, out, stringCache);
        }
        if (BitFlags.isSet(flags, 4)) {
            KryoWriter.writeString(event.hostname, out, stringCache);
        }
        if (BitFlags.isSet(flags, 5)) {
            KryoWriter.writeString(event.poolId, out, stringCache);
        }
    }
}
