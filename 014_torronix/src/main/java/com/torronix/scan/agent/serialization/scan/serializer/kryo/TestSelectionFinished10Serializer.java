/*
 * Writes a TestSelectionFinished_1_0 event as a flag word followed by only the fields that are
 * present. write starts a new interning map and hands off to writeFields, which other code can
 * call with its own map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.pts.TestSelectionFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestSelectionFinished10Serializer extends EventSerializer<TestSelectionFinished_1_0> {
    @Override
    public void write(TestSelectionFinished_1_0 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TestSelectionFinished_1_0 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        // one bit per field; only the fields whose bit is set are written below
        byte bitMap = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.hasValue(event.task), KryoWriter.isNotNull(event.failureType), KryoWriter.isNotNull(event.failureId)), out);
        if (BitFlags.isSet(bitMap, 0)) {
            KryoWriter.write(event.task, out);
        }
        if (BitFlags.isSet(bitMap, 1)) {
            KryoWriter.write(event.failureType, out);
        }
        if (BitFlags.isSet(bitMap, 2)) {
            // Reached only when the isNotNull check on failureId set bit 2, so longValue() never
            // unboxes null here.
            KryoWriter.writeVarLong(event.failureId.longValue(), out);
        }
    }
}
