/*
 * Writes version 1.0 exception data as a flags byte for the exceptions, stack traces and stack
 * frames maps. Each present map is then written as its size followed by Long key and value pairs.
 * Exceptions go to Exception3Serializer, traces to StackTraceSerializer and frames to
 * StackFrame1_0Serializer, and the string map is shared by exceptions and frames.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.ExceptionData_1_0;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_0;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.HashMap;
import java.util.Map;

public class ExceptionDataSerializer extends EventSerializer<ExceptionData_1_0> {
    @Override
    public void write(ExceptionData_1_0 toSerialize, ScanOutputStream output) {
        writeFields(toSerialize, output, new HashMap<>());
    }

    public static void writeFields(ExceptionData_1_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // one presence bit per field, written ahead of the field values
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(toSerialize.exceptions),
            KryoWriter.hasValue(toSerialize.stackTraces),
            KryoWriter.hasValue(toSerialize.stackFrames)
        ), output);
        // With only exceptions present, just bit 0 is set and nothing follows the exceptions map.
        if (BitFlags.isSet(flags, 0)) {
            writeExceptions(toSerialize.exceptions, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeStackTraces(toSerialize.stackTraces, output);
        }
        if (BitFlags.isSet(flags, 2)) {
            writeStackFrames(toSerialize.stackFrames, output, sharedStrings);
        }
    }

    /**
     * Iterates in the order of KryoWriter.sortedKeys, not the map's own order, writing each key as
     * a primitive long before its exception.
     */
    private static void writeExceptions(Map<? extends Long, ? extends Exception_3_0> written, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        KryoWriter.write(written.size(), output);
        for (Long key : KryoWriter.sortedKeys(written.keySet())) {
            KryoWriter.write(key.longValue(), output);
            Exception3Serializer.writeFields(written.get(key), output, sharedStrings);
        }
    }

    /**
     * Uses the same count-then-entries layout; traces take no string map.
     */
    private static void writeStackTraces(Map<? extends Long, ? extends StackTrace_1_0> written, ScanOutputStream output) {
        KryoWriter.write(written.size(), output);
        for (Long key : KryoWriter.sortedKeys(written.keySet())) {
            KryoWriter.write(key.longValue(), output);
            StackTraceSerializer.writeEvent(written.get(key), output);
        }
    }

    /**
     * Each frame value is written with the shared map, after its long key.
     */
    private static void writeStackFrames(Map<? extends Long, ? extends StackFrame_1_0> written, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        KryoWriter.write(written.size(), output);
        for (Long key : KryoWriter.sortedKeys(written.keySet())) {
            KryoWriter.write(key.longValue(), output);
            StackFrame1_0Serializer.writeEvent(written.get(key), output, sharedStrings);
        }
    }
}
