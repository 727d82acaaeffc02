/*
 * Encodes a DeprecatedUsageTraceData_1_0 as a short mask followed by up to two maps keyed by long.
 * Stack traces are delegated to StackTraceSerializer and stack frames to StackFrame1_1Serializer.
 * Each map is a count, then key and value pairs. Only the frame map uses the strings pool, which
 * is threaded from the entry point through writeFields into every frame, so all frames in one
 * event share one pool. The two maps differ on absence: a missing trace map reads back as null, a
 * missing frame map as an empty map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsageTraceData_1_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("Duplicates")
public class DeprecatedUsageTraceDataV10Serializer extends BaseKryoSerializer {

    public DeprecatedUsageTraceData_1_0 readDeprecatedUsageTraceData(ScanInput input) {
        return readFields(input, new ArrayList<String>());
    }

    public void writeDeprecatedUsageTraceData(DeprecatedUsageTraceData_1_0 value, ScanOutput output) {
        writeFields(value, output, new HashMap<String, Integer>());

    }

    public static void writeFields(DeprecatedUsageTraceData_1_0 event, ScanOutput output, Map<String, Integer> stringsPool) {
        // The two flags use different tests, isPresent for traces and isNonEmpty for frames.
        // readFields mirrors this with a null default for traces and an empty map for frames.
        short hasFieldBitMask = ValueWriter.writeShort(HeaderBits.packFlags(ValueWriter.isPresent(event.stackTraces),
            ValueWriter.isNonEmpty(event.stackFrames)), output);

        // Write all fields
        if (HeaderBits.isBitClear(hasFieldBitMask, 0)) writeStackTraces(event.stackTraces, output);
        if (HeaderBits.isBitClear(hasFieldBitMask, 1)) writeStackFrames(event.stackFrames, output, stringsPool);
    }

    /**
     * A map is written as a count and then key and value pairs, the form ValueReader.readMap
     * consumes.
     */
    private static void writeStackTraces(Map<? extends Long, ? extends StackTrace_1_0> values, ScanOutput output) {
        ValueWriter.writeVarIntPositive(values.size(), output);
        // values.get(eachKey) pairs each key with its own value, so the key written and the trace
        // written stay matched whatever order the set yields.
        for (long eachKey : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(eachKey, output);
            StackTraceSerializer.writeEvent(values.get(eachKey), output);
        }
    }

    private static void writeStackFrames(Map<? extends Long, ? extends StackFrame_1_1> values, ScanOutput output, Map<String, Integer> stringsPool) {
        ValueWriter.writeVarIntPositive(values.size(), output);
        for (long eachKey : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(eachKey, output);
            // The frame writer receives the event's pool. readFields passes the reader's pool to
            // StackFrame1_1Serializer.readFields at the same point in the stream.
            StackFrame1_1Serializer.writeFields(values.get(eachKey), output, stringsPool);
        }
    }

    public static DeprecatedUsageTraceData_1_0 readFields(ScanInput input, List<String> stringsPool) {
        short hasFieldBitmask = ValueReader.readShort(input);

        // Read the field in order they were written
        Map<Long, StackTrace_1_0> stackTraces = (HeaderBits.isBitClear(hasFieldBitmask, 0) ?
            ValueReader.readMap(() -> (ValueReader.readLong(input)), () -> (StackTraceSerializer.readEvent(input)), input) : null);
        // For example, with bit 0 not clear and bit 1 clear, stackTraces is null and stackFrames
        // holds as many entries as writeStackFrames counted.
        Map<Long, StackFrame_1_1> stackFrames = (HeaderBits.isBitClear(hasFieldBitmask, 1) ?
            ValueReader.readMap(() -> (ValueReader.readLong(input)), () -> (StackFrame1_1Serializer.readFields(input, stringsPool)), input) : Collections.emptyMap());
        return new DeprecatedUsageTraceData_1_0(stackTraces, stackFrames);
    }

    @Override
    public void serialize(Object value, ScanOutput output) {
        writeDeprecatedUsageTraceData((DeprecatedUsageTraceData_1_0)value, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readDeprecatedUsageTraceData(input);
    }

}
