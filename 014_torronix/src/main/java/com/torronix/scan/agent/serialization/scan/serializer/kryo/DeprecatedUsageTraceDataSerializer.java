/*
 * Writes deprecated usage trace data as two maps keyed by long, stack traces and stack frames,
 * each guarded by a bit in a leading flags value. Each map is written as its size followed by key
 * and entry pairs, with keys taken through Encoding.sortedKeys. Stack traces go to
 * StackTraceSerializer without a string map. Stack frames go to StackFrame1_1Serializer with the
 * shared visitedStrings map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsageTraceData_1_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;

import java.util.HashMap;
import java.util.Map;

public class DeprecatedUsageTraceDataSerializer extends EventSerializer<DeprecatedUsageTraceData_1_0> {
    @Override
    public void write(DeprecatedUsageTraceData_1_0 value, ScanOutputStream out) {
        writeEvent(value, out, new HashMap<String, Integer>());
    }

    public static void writeEvent(DeprecatedUsageTraceData_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.nullableFlag(event.stackTraces),
            Encoding.flag(event.stackFrames)
        ), out);

        // Stack traces must precede stack frames to match bits 0 and 1.
        if (BitFlags.isSet(flags, 0)) {
            writeStackTraces(event.stackTraces, out);
        }

        if (BitFlags.isSet(flags, 1)) {
            writeStackFrames(event.stackFrames, out, visitedStrings);
        }

    }

    /**
     * A map {5: t} writes size 1, key 5, then the encoding of t.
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
     * Frames share visitedStrings, so string state runs across all frames of this event.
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
