/*
 * Serializes a DeprecatedUsage_1_1, which differs from the 1.0 form by carrying a list of stack
 * trace fragment ids instead of a single stack trace id. A short mask is written first, then the
 * notice id, the fragment list, contextual advice and the owner reference, each only when its bit
 * is clear. Advice and owner share the strings pool passed to writeFields, and the owner adds its
 * own nested mask from DeprecatedUsageOwnerRefSerializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsage_1_1;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("Duplicates")
public class DeprecatedUsageV11Serializer extends BaseKryoSerializer {

    public DeprecatedUsage_1_1 readDeprecatedUsage(ScanInput input) {
        return readFields(input, new ArrayList<String>());
    }

    public void writeDeprecatedUsage(DeprecatedUsage_1_1 value, ScanOutput output) {
        writeFields(value, output, new HashMap<String, Integer>());

    }

    public static void writeFields(DeprecatedUsage_1_1 event, ScanOutput output, Map<String, Integer> stringsPool) {
        // The fragment flag uses isNonEmpty, and readFields supplies Collections.emptyList() when
        // bit 1 is not clear.
        short hasFieldBitMask = ValueWriter.writeShort(HeaderBits.packFlags(ValueWriter.isNonZero(event.notice),
            ValueWriter.isNonEmpty(event.stackTraceFragments), ValueWriter.isPresent(event.contextualAdvice),
            ValueWriter.isPresent(event.owner)), output);

        // Write all fields
        if (HeaderBits.isBitClear(hasFieldBitMask, 0)) ValueWriter.writeLong(event.notice, output);
        // Writes the count and then each id as a fixed long, matching ValueReader.readList.
        if (HeaderBits.isBitClear(hasFieldBitMask, 1)) writeStackTraceFragments(event.stackTraceFragments, output);
        if (HeaderBits.isBitClear(hasFieldBitMask, 2)) ValueWriter.writeString(event.contextualAdvice, output, stringsPool);
        if (HeaderBits.isBitClear(hasFieldBitMask, 3)) DeprecatedUsageOwnerRefSerializer.writeFields(event.owner, output, stringsPool);
    }

    private static void writeStackTraceFragments(List<? extends Long> values, ScanOutput output) {
        ValueWriter.writeVarIntPositive(values.size(), output);
        // Elements are written in list order, so the reader rebuilds the list in the same order.
        // Each element is unboxed for writeLong.
        for (Long value : values) {
            ValueWriter.writeLong(value, output);
        }
    }

    public static DeprecatedUsage_1_1 readFields(ScanInput input, List<String> stringsPool) {
        short hasFieldBitmask = ValueReader.readShort(input);

        // Read the field in order they were written
        long notice = (HeaderBits.isBitClear(hasFieldBitmask, 0) ? ValueReader.readLong(input) : 0);
        // For example, fragments [4, 9] go out as a count of 2 and then the longs 4 and 9.
        // readList calls the element reader twice to rebuild [4, 9].
        List<Long> stackTraceFragments = (HeaderBits.isBitClear(hasFieldBitmask, 1) ?
            ValueReader.readList(() -> (ValueReader.readLong(input)), input) : Collections.emptyList());
        String contextualAdvice = (HeaderBits.isBitClear(hasFieldBitmask, 2) ? ValueReader.readString(input, stringsPool) : null);
        DeprecatedUsageOwnerRef_1_0 owner = (HeaderBits.isBitClear(hasFieldBitmask, 3) ?
            DeprecatedUsageOwnerRefSerializer.readFields(input, stringsPool) : null);
        return new DeprecatedUsage_1_1(notice, stackTraceFragments, contextualAdvice, owner);
    }

    @Override
    public void serialize(Object value, ScanOutput output) {
        writeDeprecatedUsage((DeprecatedUsage_1_1)value, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readDeprecatedUsage(input);
    }

}
