/*
 * Writes a remote-test-executors request as a one-byte header of two flags, followed by only the
 * fields whose bit BitFlags.isSet reports. The goal execution id is tested for being non-zero, and
 * compatibleExecutors for being true.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnRemoteTestExecutorsRequested_1_0;

import java.util.HashMap;
import java.util.Map;

public class RemoteTestExecutorsRequestedSerializer extends EventSerializer<MvnRemoteTestExecutorsRequested_1_0> {
    @Override
    public void write(MvnRemoteTestExecutorsRequested_1_0 event, ValueWriter out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnRemoteTestExecutorsRequested_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // The header byte is kept from writeByte so the branches below test the same bits that
        // were written; index 0 belongs to the id and index 1 to the boolean, matching the
        // argument order.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
            SerializerUtil.isNonZero(event.goalExecutionId),
            SerializerUtil.isTrue(event.compatibleExecutors)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.goalExecutionId, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeBoolean(event.compatibleExecutors, out);
        }
    }
}
