/*
 * Writes version 1.1 of deprecated usage trace data. It takes its first map from
 * stackTraceFragments in place of stackTraces but keeps the same layout: flags, then the stack
 * trace map and the stack frame map. Each map is a size followed by long keys and entries in the
 * order Encoding.sortedKeys returns. Stack frames share the visitedStrings map through
 * StackFrame1_1Serializer; stack traces use no string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsageTraceData_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;

import java.util.HashMap;
import java.util.Map;

public class DeprecatedUsageTraceDataV1_1Serializer extends EventSerializer<DeprecatedUsageTraceData_1_1> {
    @Override
    public void write(DeprecatedUsageTraceData_1_1 value, ScanOutputStream out) {
        writeEvent(value, out, new HashMap<String, Integer>());
    }

    public static void writeEvent(DeprecatedUsageTraceData_1_1 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Unlike the 1.0 writer, bit 0 is packed with flag rather than nullableFlag.
        byte flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.flag(event.stackTraceFragments),
            Encoding.flag(event.stackFrames)
        ), out);

        if (BitFlags.isSet(flags, 0)) {
            writeStackTraces(event.stackTraceFragments, out);
        }

        if (BitFlags.isSet(flags, 1)) {
            writeStackFrames(event.stackFrames, out, visitedStrings);
        }

    }

    /**
     * Each entry is its key then its trace; an empty map writes only 0.
     */
    private static void writeStackTraces(Map<? extends Long, ? extends StackTrace_1_0> values, ScanOutputStream out) {
        Encoding.writeInt(values.size(), out);
        for (Long key : Encoding.sortedKeys(values.keySet())) {
            StackTrace_1_0 elem = values.get(key);
            Encoding.writeLong(key, out);
            StackTraceSerializer.writeEvent(elem, out);
        }
    }

    /**
     * For two frames keyed 3 and 8, this writes 2, then 3 and its frame, then 8 and its frame,
     * provided sortedKeys yields them in that order.
     */
    private static void writeStackFrames(Map<? extends Long, ? extends StackFrame_1_1> values, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        Encoding.writeInt(values.size(), out);
        for (Long key : Encoding.sortedKeys(values.keySet())) {
            StackFrame_1_1 elem = values.get(key);
            Encoding.writeLong(key, out);
            StackFrame1_1Serializer.writeEvent(elem, out, visitedStrings);
        }
    }
}
