/*
 * Serializes a TestStarted_1_3 event as an eleven-bit flag word followed by each present field in
 * bit order; write provides a fresh interning map while writeFields can be given a shared one.
 * Bits 8 to 10 carry executor data after the test identity, name and selection fields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_3;

import java.util.HashMap;
import java.util.Map;

public class TestStarted13Serializer extends EventSerializer<TestStarted_1_3> {
    @Override
    public void write(TestStarted_1_3 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TestStarted_1_3 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        // one bit per field; the suite bit carries no further data
        short bitMap = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.hasValue(event.task), KryoWriter.hasValue(event.id), KryoWriter.isNotNull(event.parent), KryoWriter.hasValue(event.name), KryoWriter.isNotNull(event.className), KryoWriter.hasValue(event.suite), KryoWriter.isNotNull(event.testSelectionReasonOrdinal), KryoWriter.isNotNull(event.displayName), KryoWriter.isNotNull(event.executorRestriction), KryoWriter.isNotNull(event.executorId), KryoWriter.isNotNull(event.executorAssignmentReason)), out);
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
            KryoWriter.writeString(event.displayName, out, internedStrings);
        }
        if (BitFlags.isSet(bitMap, 8)) {
            KryoWriter.write(event.executorRestriction, out);
        }
        if (BitFlags.isSet(bitMap, 9)) {
            // executorId is boxed like parent; bit 9 comes from its isNotNull check, so
            // longValue() runs only on a present value.
            KryoWriter.writeVarLong(event.executorId.longValue(), out);
        }
        if (BitFlags.isSet(bitMap, 10)) {
            // executorAssignmentReason, like executorRestriction, goes through write, not
            // writeString, so it bypasses the interning map.
            KryoWriter.write(event.executorAssignmentReason, out);
        }
    }
}
