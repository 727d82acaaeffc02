/*
 * Serializes a TestStarted_1_1 event as a seven-bit flag word followed by the present fields in
 * bit order, with strings passed through the interning map that writeFields receives.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class TestStarted11Serializer extends EventSerializer<TestStarted_1_1> {
    @Override
    public void write(TestStarted_1_1 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TestStarted_1_1 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        // one bit per field; the suite bit carries no further data
        byte bitMap = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.hasValue(event.task), KryoWriter.hasValue(event.id), KryoWriter.isNotNull(event.parent), KryoWriter.hasValue(event.name), KryoWriter.isNotNull(event.className), KryoWriter.hasValue(event.suite), KryoWriter.isNotNull(event.testSelectionReasonOrdinal)), out);
        if (BitFlags.isSet(bitMap, 0)) {
            KryoWriter.write(event.task, out);
        }
        if (BitFlags.isSet(bitMap, 1)) {
            KryoWriter.write(event.id, out);
        }
        if (BitFlags.isSet(bitMap, 2)) {
            // Guarded by bit 2, so a null parent is never unboxed.
            KryoWriter.writeVarLong(event.parent.longValue(), out);
        }
        if (BitFlags.isSet(bitMap, 3)) {
            KryoWriter.writeString(event.name, out, internedStrings);
        }
        if (BitFlags.isSet(bitMap, 4)) {
            KryoWriter.writeString(event.className, out, internedStrings);
        }
        // Example: a test with no parent, no className and a reason ordinal of 2 sets bits 0, 1, 3
        // and 6 (plus 5 if suite holds), and the stream carries task, id, name, then 2.
        if (BitFlags.isSet(bitMap, 6)) {
            KryoWriter.write(event.testSelectionReasonOrdinal.intValue(), out);
        }
    }
}
