/*
 * Encodes a DeprecatedUsageTraceData_1_1 as a short mask followed by a map of long keys to stack
 * trace fragments and a map of long keys to stack frames. Each map is written only when its mask
 * bit is clear. Each map is a count followed by key and value pairs, with the key as a fixed long.
 * Traces are delegated to StackTraceSerializer and frames to StackFrame1_1Serializer. Unlike the
 * 1.0 form, both flags use isNonEmpty, and both maps read back as Collections.emptyMap() when
 * absent.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsageTraceData_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("Duplicates")
public class DeprecatedUsageTraceDataV11Serializer extends BaseKryoSerializer {

    public DeprecatedUsageTraceData_1_1 readDeprecatedUsageTraceData(ScanInput input) {
        return readFields(input, new ArrayList<String>());
    }

    public void writeDeprecatedUsageTraceData(DeprecatedUsageTraceData_1_1 value, ScanOutput output) {
        writeFields(value, output, new HashMap<String, Integer>());

    }

    public static void writeFields(DeprecatedUsageTraceData_1_1 event, ScanOutput output, Map<String, Integer> stringsPool) {
        // Bit 0 is the fragments map and bit 1 the frames map. The two writes below must stay in
        // that order, because readFields reads them in that order.
        short hasFieldBitMask = ValueWriter.writeShort(HeaderBits.packFlags(ValueWriter.isNonEmpty(event.stackTraceFragments),
            ValueWriter.isNonEmpty(event.stackFrames)), output);

        // Write all fields
        if (HeaderBits.isBitClear(hasFieldBitMask, 0)) writeStackTraces(event.stackTraceFragments, output);
        if (HeaderBits.isBitClear(hasFieldBitMask, 1)) writeStackFrames(event.stackFrames, output, stringsPool);
    }

    private static void writeStackTraces(Map<? extends Long, ? extends StackTrace_1_0> values, ScanOutput output) {
        ValueWriter.writeVarIntPositive(values.size(), output);
        // Only the key goes through ValueWriter here. The trace itself is encoded without the
        // strings pool, so pooled strings appear only inside frames.
        for (long eachKey : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(eachKey, output);
            StackTraceSerializer.writeEvent(values.get(eachKey), output);
        }
    }

    private static void writeStackFrames(Map<? extends Long, ? extends StackFrame_1_1> values, ScanOutput output, Map<String, Integer> stringsPool) {
        ValueWriter.writeVarIntPositive(values.size(), output);
        for (long eachKey : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeLong(eachKey, output);
            StackFrame1_1Serializer.writeFields(values.get(eachKey), output, stringsPool);
        }
    }

    public static DeprecatedUsageTraceData_1_1 readFields(ScanInput input, List<String> stringsPool) {
        short hasFieldBitmask = ValueReader.readShort(input);

        // Read the field in order they were written
        Map<Long, StackTrace_1_0> stackTraceFragments = (HeaderBits.isBitClear(hasFieldBitmask, 0) ?
            ValueReader.readMap(() -> (ValueReader.readLong(input)), () -> (StackTraceSerializer.readEvent(input)), input) : Collections.emptyMap());
        // For example, a frame map with one entry at key 7 is read as a count of 1, the long 7
        // from readLong, then one frame via StackFrame1_1Serializer.
        Map<Long, StackFrame_1_1> stackFrames = (HeaderBits.isBitClear(hasFieldBitmask, 1) ?
            ValueReader.readMap(() -> (ValueReader.readLong(input)), () -> (StackFrame1_1Serializer.readFields(input, stringsPool)), input) : Collections.emptyMap());
        return new DeprecatedUsageTraceData_1_1(stackTraceFragments, stackFrames);
    }

    @Override
    public void serialize(Object value, ScanOutput output) {
        writeDeprecatedUsageTraceData((DeprecatedUsageTraceData_1_1)value, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readDeprecatedUsageTraceData(input);
    }

}
