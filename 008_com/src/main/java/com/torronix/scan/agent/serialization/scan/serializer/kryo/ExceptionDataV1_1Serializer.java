/*
 * Uses the same layout as the 1.0 exception data serializer, for ExceptionData_1_1, whose frames
 * are StackFrame_1_1 values written through StackFrame1_1Serializer. A header byte flags the three
 * maps (exceptions, stack traces, frames), and each non-empty map follows as a count and its
 * entries in sorted key order. Exceptions still go through ExceptionV3Serializer and traces
 * through StackTraceSerializer, so only the frame encoding differs between the two versions.
 * Reader and writer share the field order and the per-value string table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ExceptionData_1_1;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExceptionDataV1_1Serializer  extends BaseKryoSerializer {

    public ExceptionData_1_1 readExceptionDataV1_1(ScanInput kin) {
        List<String> visitedStrings = new ArrayList<>();
        return readExceptionDataV1_1Body(kin, visitedStrings);
    }

    public void writeExceptionDataV1_1(ExceptionData_1_1 value, ScanOutput kout) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeExceptionDataV1_1Body(value, kout, visitedStrings);
    }

    public static void writeExceptionDataV1_1Body(ExceptionData_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        byte headerBits = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.exceptions),
                ValueWriter.isNonEmpty(event.stackTraces),
                ValueWriter.isNonEmpty(event.stackFrames)
        ), out);
        // Bits 0, 1 and 2 line up with the three flags packed above, in argument order.
        if (HeaderBits.isBitClear(headerBits, 0)) {
            writeExceptions(event.exceptions, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(headerBits, 1)) {
            writeStackTraces(event.stackTraces, out);
        }
        if (HeaderBits.isBitClear(headerBits, 2)) {
            // The cast narrows the map's value type to StackFrame_1_1 so that writeStackFramesV1_1
            // accepts it.
            writeStackFramesV1_1((Map<Long, ? extends StackFrame_1_1>) event.stackFrames, out, visitedStrings);
        }
    }

    private static void writeExceptions(Map<? extends Long, ? extends Exception_3_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            ExceptionV3Serializer.writeException(values.get(k), out, visitedStrings);
        }
    }

    private static void writeStackTraces(Map<? extends Long, ? extends StackTrace_1_0> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            StackTraceSerializer.writeEvent(values.get(k), out);
        }
    }

    /**
     * Each frame is preceded by its long key. Keys go out sorted, so equal maps produce the same
     * bytes whatever their iteration order.
     */
    private static void writeStackFramesV1_1(Map<? extends Long, ? extends StackFrame_1_1> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (long k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(k, out);
            StackFrame1_1Serializer.writeFields(values.get(k), out, visitedStrings);
        }
    }

    public static ExceptionData_1_1 readExceptionDataV1_1Body(ScanInput in, List<String> visitedStrings) {

        byte headerBits = ValueReader.readByte(in);
        // The string table is passed to the exception reader and then the frame reader in the same
        // order the writer passed its map, keeping the two tables in step.
        Map<Long, Exception_3_0> exceptions = HeaderBits.isBitClear(headerBits, 0)
                ? ValueReader.readMap(() -> ValueReader.readLong(in), () -> ExceptionV3Serializer.readException(in, visitedStrings), in)
                : Collections.emptyMap();
        Map<Long, StackTrace_1_0> stackTraces = HeaderBits.isBitClear(headerBits, 1)
                ? ValueReader.readMap(() -> ValueReader.readLong(in), () -> StackTraceSerializer.readEvent(in), in)
                : Collections.emptyMap();
        // A set bit 2 yields an empty frame map. For example, a value with exceptions but no
        // traces or frames writes only the header, the exception count and the exception entries.
        Map<Long, StackFrame_1_1> stackFrames = HeaderBits.isBitClear(headerBits, 2)
                ? ValueReader.readMap(() -> ValueReader.readLong(in), () -> StackFrame1_1Serializer.readFields(in, visitedStrings), in)
                : Collections.emptyMap();
        return new ExceptionData_1_1(exceptions, stackTraces, stackFrames);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeExceptionDataV1_1((ExceptionData_1_1) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readExceptionDataV1_1(kin);
    }
}
