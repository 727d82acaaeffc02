/*
 * Writes a test output file transfer batch finished event with the same layout as the input-side
 * batch-finished writer: a flag byte, task and id as longs, and the transfers list when bit 2 is
 * set. A reader must check the flag byte first, because when bit 2 is clear no count is written at
 * all.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestFileTransfer_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestOutputFileTransferBatchFinished_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestOutputFileTransferBatchFinishedSerializer_1_0 extends EventSerializer<TestOutputFileTransferBatchFinished_1_0> {

    @Override
    public void serialize(TestOutputFileTransferBatchFinished_1_0 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TestOutputFileTransferBatchFinished_1_0 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.task),      // 0
            KryoWriter.hasValue(event.id),   // 1
            KryoWriter.hasValue(event.transfers)   // 2
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.task, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeLong(event.id, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            serializeTransfers(event.transfers, out, stringCache);
        }
    }

    /**
     * The count is taken from size() before the loop, so the list must not change while it is
     * written. An empty list writes count 0 and no entries.
     */
    private static void serializeTransfers(List<? extends TestFileTransfer_1_0> transfers, ScanOutputStream out, Map<String, Integer> stringCache) {
        KryoWriter.writeInt(transfers.size(), out);
        for (TestFileTransfer_1_0 transfer : transfers) {
            TestFileTransferSerializer_1_0.serializeTransfer(transfer, out, stringCache);
        }
    }
}
