/*
 * Serializes a TestStarted_1_2 event: eight presence checks fill one byte of flags, then each
 * present field follows in bit order, numbers through writeVarLong or write and text through
 * writeString with the caller's interning map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_2;

import java.util.HashMap;
import java.util.Map;

public class TestStarted12Serializer extends EventSerializer<TestStarted_1_2> {
    @Override
    public void write(TestStarted_1_2 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TestStarted_1_2 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        // one bit per field; the suite bit carries no further data
        byte bitMap = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.hasValue(event.task), KryoWriter.hasValue(event.id), KryoWriter.isNotNull(event.parent), KryoWriter.hasValue(event.name), KryoWriter.isNotNull(event.className), KryoWriter.hasValue(event.suite), KryoWriter.isNotNull(event.testSelectionReasonOrdinal), KryoWriter.isNotNull(event.displayName)), out);
        if (BitFlags.isSet(bitMap, 0)) {
            KryoWriter.writeVarLong(event.task, out);
        }
        if (BitFlags.isSet(bitMap, 1)) {
            KryoWriter.writeVarLong(event.id, out);
        }
        if (BitFlags.isSet(bitMap, 2)) {
            KryoWriter.writeVarLong(event.parent.longValue(), out);
        }
        if (BitFlags.isSet(bitMap, 3)) {
            KryoWriter.writeString(event.name, out, internedStrings);
        }
        if (BitFlags.isSet(bitMap, 4)) {
            KryoWriter.writeString(event.className, out, internedStrings);
        }
        if (BitFlags.isSet(bitMap, 6)) {
            KryoWriter.write(event.testSelectionReasonOrdinal.intValue(), out);
        }
        if (BitFlags.isSet(bitMap, 7)) {
            // displayName shares the interning map with name and className, so a value repeated
            // among them goes through the same map within one event.
            KryoWriter.writeString(event.displayName, out, internedStrings);
        }
    }
}
