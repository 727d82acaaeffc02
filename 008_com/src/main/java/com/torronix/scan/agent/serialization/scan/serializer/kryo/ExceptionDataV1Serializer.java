/*
 * Serializes an ExceptionData_1_0 value, which holds three maps from long ids to exceptions, stack
 * traces and stack frames. A header byte flags which maps are empty, and each non-empty map
 * follows in a fixed order as a count and key/value pairs. The values are handed to
 * ExceptionV3Serializer, StackTraceSerializer and StackFrame1_0Serializer. One string table is
 * threaded through the exception and frame writers, while stack traces are written without it. The
 * reader rebuilds the maps in the same order and fills skipped ones with Collections.emptyMap().
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ExceptionData_1_0;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_0;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExceptionDataV1Serializer  extends BaseKryoSerializer {

    public ExceptionData_1_0 readExceptionData(ScanInput kin) {
        List<String> visitedStrings = new ArrayList<>();
        return readExceptionDataBody(kin, visitedStrings);
    }

    public void writeExceptionData(ExceptionData_1_0 value, ScanOutput kout) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeExceptionDataBody(value, kout, visitedStrings);
    }

    public static void writeExceptionDataBody(ExceptionData_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        byte headerBits = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.exceptions),
                ValueWriter.isNonEmpty(event.stackTraces),
                ValueWriter.isNonEmpty(event.stackFrames)
        ), out);
        // Each map's bit is tested in the same order as the flags above: exceptions 0, stack
        // traces 1, frames 2. A map with no entries writes nothing beyond its bit, not even a zero
        // count.
        if (HeaderBits.isBitClear(headerBits, 0)) {
            writeExceptions(event.exceptions, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(headerBits, 1)) {
            writeStackTraces(event.stackTraces, out);
        }
        if (HeaderBits.isBitClear(headerBits, 2)) {
            writeStackFrames(event.stackFrames, out, visitedStrings);
        }
    }

    /**
     * Writes the entry count, then each key and its exception in sorted key order, so the bytes do
     * not depend on the map's iteration order. For example, keys 7 and 3 give count 2 followed by
     * both pairs in sorted order.
     */
    private static void writeExceptions(Map<? extends Long, ? extends Exception_3_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            ExceptionV3Serializer.writeException(values.get(k), out, visitedStrings);
        }
    }

    /**
     * Stack trace values are written without the string table, so strings inside them do not share
     * the table used by exceptions and frames.
     */
    private static void writeStackTraces(Map<? extends Long, ? extends StackTrace_1_0> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            StackTraceSerializer.writeEvent(values.get(k), out);
        }
    }

    private static void writeStackFrames(Map<? extends Long, ? extends StackFrame_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            StackFrame1_0Serializer.writeFields(values.get(k), out, visitedStrings);
        }
    }

    public static ExceptionData_1_0 readExceptionDataBody(ScanInput in, List<String> visitedStrings) {

        byte headerBits = ValueReader.readByte(in);
        // Maps for cleared bits come from readMap, while skipped ones are the immutable empty map,
        // so callers cannot assume the result is mutable.
        Map<Long, Exception_3_0> exceptions = HeaderBits.isBitClear(headerBits, 0)
                ? ValueReader.readMap(() -> ValueReader.readLong(in), () -> ExceptionV3Serializer.readException(in, visitedStrings), in)
                : Collections.emptyMap();
        Map<Long, StackTrace_1_0> stackTraces = HeaderBits.isBitClear(headerBits, 1)
                ? ValueReader.readMap(() -> ValueReader.readLong(in), () -> StackTraceSerializer.readEvent(in), in)
                : Collections.emptyMap();
        Map<Long, StackFrame_1_0> stackFrames = HeaderBits.isBitClear(headerBits, 2)
                ? ValueReader.readMap(() -> ValueReader.readLong(in), () -> StackFrame1_0Serializer.readFields(in, visitedStrings), in)
                : Collections.emptyMap();
        return new ExceptionData_1_0(exceptions, stackTraces, stackFrames);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeExceptionData((ExceptionData_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readExceptionData(kin);
    }
}
