/*
 * Writes version 1.1 exception data as a flags byte for three Long-keyed maps (exceptions, stack
 * traces and stack frames), then each present map as a count followed by key-value entries. Keys
 * are taken from KryoWriter.sortedKeys rather than from the map's iteration order, and each value
 * is handed to its own serializer. Exceptions and frames share the caller's string map; stack
 * traces do not. It differs from version 1.0 only in the frame type, StackFrame_1_1.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.ExceptionData_1_1;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.HashMap;
import java.util.Map;

public class ExceptionData11Serializer extends EventSerializer<ExceptionData_1_1> {
    @Override
    public void write(ExceptionData_1_1 toSerialize, ScanOutputStream output) {
        writeFields(toSerialize, output, new HashMap<>());
    }

    public static void writeFields(ExceptionData_1_1 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // one presence bit per field, written ahead of the field values
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(toSerialize.exceptions),
            KryoWriter.hasValue(toSerialize.stackTraces),
            KryoWriter.hasValue(toSerialize.stackFrames)
        ), output);
        if (BitFlags.isSet(flags, 0)) {
            writeExceptions(toSerialize.exceptions, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeStackTraces(toSerialize.stackTraces, output);
        }
        if (BitFlags.isSet(flags, 2)) {
            // The raw Map cast passes stackFrames through without a compile-time check of its key
            // and value types.
            writeStackFrames((Map) toSerialize.stackFrames, output, sharedStrings);
        }
    }

    /**
     * Each entry is written as key then value. For exceptions {7: a, 3: b}, the count 2 is
     * written, then each key as a long followed by its exception, in the order sortedKeys returns.
     */
    private static void writeExceptions(Map<? extends Long, ? extends Exception_3_0> written, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        KryoWriter.write(written.size(), output);
        for (Long key : KryoWriter.sortedKeys(written.keySet())) {
            KryoWriter.write(key.longValue(), output);
            Exception3Serializer.writeFields(written.get(key), output, sharedStrings);
        }
    }

    /**
     * Stack traces are written without the string map.
     */
    private static void writeStackTraces(Map<? extends Long, ? extends StackTrace_1_0> written, ScanOutputStream output) {
        KryoWriter.write(written.size(), output);
        for (Long key : KryoWriter.sortedKeys(written.keySet())) {
            KryoWriter.write(key.longValue(), output);
            StackTraceSerializer.writeEvent(written.get(key), output);
        }
    }

    private static void writeStackFrames(Map<? extends Long, ? extends StackFrame_1_1> written, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        KryoWriter.write(written.size(), output);
        for (Long key : KryoWriter.sortedKeys(written.keySet())) {
            KryoWriter.write(key.longValue(), output);
            StackFrame1_1Serializer.writeEvent(written.get(key), output, sharedStrings);
        }
    }
}
