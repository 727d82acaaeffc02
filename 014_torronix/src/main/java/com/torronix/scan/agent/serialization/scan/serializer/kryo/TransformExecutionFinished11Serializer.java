/*
 * Serializes a TransformExecutionFinished_1_1 event as a nine-bit flag word followed by every
 * present field in bit order, text through writeString with the interning map and execution
 * reasons via writeExecutionReasons as a count then entries.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TransformExecutionFinished_1_1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransformExecutionFinished11Serializer extends EventSerializer<TransformExecutionFinished_1_1> {
    @Override
    public void write(TransformExecutionFinished_1_1 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TransformExecutionFinished_1_1 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        // one bit per field; only the fields whose bit is set are written below
        short bitMap = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.hasValue(event.id), KryoWriter.isNotNull(event.failureId), KryoWriter.hasValue(event.outcome), KryoWriter.isNotNull(event.executionReasons), KryoWriter.isNotNull(event.cachingDisabledReasonCategory), KryoWriter.isNotNull(event.cachingDisabledExplanation), KryoWriter.isNotNull(event.originBuildInvocationId), KryoWriter.isNotNull(event.originBuildCacheKey), KryoWriter.isNotNull(event.originExecutionTime)), out);
        if (BitFlags.isSet(bitMap, 0)) {
            KryoWriter.write(event.id, out);
        }
        if (BitFlags.isSet(bitMap, 1)) {
            // Unboxed only when the isNotNull check set bit 1.
            KryoWriter.writeVarLong(event.failureId.longValue(), out);
        }
        if (BitFlags.isSet(bitMap, 2)) {
            KryoWriter.write(event.outcome, out);
        }
        if (BitFlags.isSet(bitMap, 3)) {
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
            // originBuildCacheKey goes through write rather than writeString, so it never enters
            // the interning map, and it sits at bit 7 between the invocation id and the execution
            // time.
            KryoWriter.write(event.originBuildCacheKey, out);
        }
        if (BitFlags.isSet(bitMap, 8)) {
            KryoWriter.writeVarLong(event.originExecutionTime.longValue(), out);
        }
    }

    /**
     * Count first, then each reason in iteration order, so an empty list is written as a lone 0.
     */
    private static void writeExecutionReasons(List<? extends String> executionReasons, ScanOutputStream out, Map<String, Integer> internedStrings) {
        KryoWriter.write(executionReasons.size(), out);
        for (String reason : executionReasons) {
            KryoWriter.writeString(reason, out, internedStrings);
        }
    }
}
