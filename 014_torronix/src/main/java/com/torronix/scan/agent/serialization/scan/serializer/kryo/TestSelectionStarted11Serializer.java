/*
 * Serializes a TestSelectionStarted_1_1 event as a two-bit flag word followed by task and
 * selectionMode when their hasValue checks pass; write creates a new interning map per call and
 * delegates to writeFields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.pts.TestSelectionStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class TestSelectionStarted11Serializer extends EventSerializer<TestSelectionStarted_1_1> {
    @Override
    public void write(TestSelectionStarted_1_1 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TestSelectionStarted_1_1 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        // one bit per field; only the fields whose bit is set are written below
        byte bitMap = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.hasValue(event.task), KryoWriter.hasValue(event.selectionMode)), out);
        if (BitFlags.isSet(bitMap, 0)) {
            KryoWriter.write(event.task, out);
        }
        if (BitFlags.isSet(bitMap, 1)) {
            // Bit 1 comes from the second pack argument, so selectionMode is written after task
            // and never without its bit set.
            KryoWriter.write(event.selectionMode, out);
        }
    }
}
