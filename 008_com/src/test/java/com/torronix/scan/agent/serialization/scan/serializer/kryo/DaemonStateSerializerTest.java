/*
 * Tests that DaemonStateSerializer reads back a DaemonState_1_1 equal to the one it wrote, using
 * the same serializer instance in both directions.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.DaemonState_1_1;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DaemonStateSerializerTest {

    @Test
    void eventWrittenBySerializerIsReadBackEqual() {
        DaemonState_1_1 event = new DaemonState_1_1(1700000000000L, 3, 2, 10800000L, false);
        DaemonStateSerializer serializer = new DaemonStateSerializer();
        ScanOutput out = new ScanOutput(256, -1);

        serializer.serialize(event, out);

        // The bytes from toBytes are wrapped in a new ByteArrayInputStream, so reading starts at
        // the first byte written.
        assertEquals(event, serializer.deserialize(new ScanInput(new ByteArrayInputStream(out.toBytes()))));
    }
}
