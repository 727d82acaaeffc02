/*
 * Serializes a TransformExecutionFinished_1_0 event: eight presence checks form a one-byte flag
 * word, and each present field follows in bit order. Scalars go through write or writeVarLong,
 * text through writeString with the interning map, and the list of execution reasons through
 * writeExecutionReasons, which shares that same map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TransformExecutionFinished_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransformExecutionFinished10Serializer extends EventSerializer<TransformExecutionFinished_1_0> {
    @Override
    public void write(TransformExecutionFinished_1_0 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TransformExecutionFinished_1_0 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        // one bit per field; only the fields whose bit is set are written below
        byte bitMap = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.hasValue(event.id), KryoWriter.isNotNull(event.failureId), KryoWriter.hasValue(event.outcome), KryoWriter.isNotNull(event.executionReasons), KryoWriter.isNotNull(event.cachingDisabledReasonCategory), KryoWriter.isNotNull(event.cachingDisabledExplanation), KryoWriter.isNotNull(event.originBuildInvocationId), KryoWriter.isNotNull(event.originExecutionTime)), out);
        if (BitFlags.isSet(bitMap, 0)) {
            KryoWriter.write(event.id, out);
        }
        if (BitFlags.isSet(bitMap, 1)) {
            // Bit 1 is set only for a non-null failureId, so the unboxing below never meets null.
            KryoWriter.write(event.failureId.longValue(), out);
        }
        if (BitFlags.isSet(bitMap, 2)) {
            KryoWriter.write(event.outcome, out);
        }
        if (BitFlags.isSet(bitMap, 3)) {
            // Only a non-null list reaches the helper; an empty list still sets bit 3 and writes a
            // count of 0 with no entries.
            writeExecutionReasons(event.executionReasons, out, internedStrings);
        }
        if (BitFlags.isSet(bitMap, 4)) {
            KryoWriter.writeString(event.cachingDisabledReasonCategory, out, internedStrings);
        }
        if (BitFlags.isSet(bitMap, 5)) {
            KryoWriter.writeString(event.cachingDisabledExplanation, out, internedStrings);
        }
        if (BitFlags.isSet(bitMap, 6)) {
            KryoWriter.writeString(event.originBuildInvocationId, out, internedStrings);
        }
        if (BitFlags.isSet(bitMap, 7)) {
            // originExecutionTime is unboxed only under bit 7, its isNotNull bit.
            KryoWriter.writeVarLong(event.originExecutionTime.longValue(), out);
        }
    }

    /**
     * Writes the list as its size followed by each reason in list order, so ["a", "b"] becomes 2,
     * "a", "b", with every reason passing through the same interning map as the event's other
     * strings.
     */
    private static void writeExecutionReasons(List<? extends String> executionReasons, ScanOutputStream out, Map<String, Integer> internedStrings) {
        KryoWriter.write(executionReasons.size(), out);
        for (String reason : executionReasons) {
            KryoWriter.writeString(reason, out, internedStrings);
        }
    }
}
