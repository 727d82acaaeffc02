/*
 * Writes one file-transfer entry for the batch-finished serializers: a flag byte for duration and
 * size, then the file path through FileRefWriter, then duration and size as var-longs when their
 * bits are set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestFileTransfer_1_0;

import java.util.Map;

public class TestFileTransferSerializer_1_0 {

    static void serializeTransfer(TestFileTransfer_1_0 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.duration),      // 0
            KryoWriter.hasValue(event.size)      // 1
        ), out);
        // The path is written unconditionally and sits between the flag byte and the optional
        // numbers, so the flag byte does not cover it.
        FileRefWriter.writeFields(event.path, out, stringCache);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeVarLong(event.duration, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeVarLong(event.size, out);
        }
    }
}
