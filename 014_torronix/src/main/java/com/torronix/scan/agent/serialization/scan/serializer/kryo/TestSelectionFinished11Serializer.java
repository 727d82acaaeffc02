/*
 * Serializes a TestSelectionFinished_1_1 event as a flag word built from four presence checks,
 * followed by the present fields in bit order; write supplies a fresh interning map and delegates
 * to writeFields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.pts.TestSelectionFinished_1_1;

import java.util.HashMap;
import java.util.Map;

public class TestSelectionFinished11Serializer extends EventSerializer<TestSelectionFinished_1_1> {
    @Override
    public void write(TestSelectionFinished_1_1 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TestSelectionFinished_1_1 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        // one bit per field; only the fields whose bit is set are written below
        byte bitMap = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.hasValue(event.task), KryoWriter.isNotNull(event.failureType), KryoWriter.isNotNull(event.failureId), KryoWriter.isNotNull(event.selectionProfile)), out);
        if (BitFlags.isSet(bitMap, 0)) {
            KryoWriter.writeVarLong(event.task, out);
        }
        if (BitFlags.isSet(bitMap, 1)) {
            KryoWriter.write(event.failureType, out);
        }
        if (BitFlags.isSet(bitMap, 2)) {
            KryoWriter.writeVarLong(event.failureId.longValue(), out);
        }
        if (BitFlags.isSet(bitMap, 3)) {
            KryoWriter.write(event.selectionProfile, out);
        }
    }
}
