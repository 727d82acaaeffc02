/*
 * Writes a DeprecatedUsage_1_0 as a short mask and then four optional parts in bit order. These
 * are the notice id, a stack trace id, contextual advice through the strings pool, and an owner
 * reference encoded by DeprecatedUsageOwnerRefSerializer with the same pool. The owner brings its
 * own nested mask, so one event can carry two masks. Read defaults are 0 for notice and null for
 * the other three.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsage_1_0;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("Duplicates")
public class DeprecatedUsageV10Serializer extends BaseKryoSerializer {

    public DeprecatedUsage_1_0 readDeprecatedUsage(ScanInput input) {
        return readFields(input, new ArrayList<String>());
    }

    public void writeDeprecatedUsage(DeprecatedUsage_1_0 value, ScanOutput output) {
        writeFields(value, output, new HashMap<String, Integer>());

    }

    public static void writeFields(DeprecatedUsage_1_0 event, ScanOutput output, Map<String, Integer> stringsPool) {
        // notice uses a zero test while the other three use presence tests. This matches the
        // reader's 0 default for the primitive long and null for the boxed and object fields.
        short hasFieldBitMask = ValueWriter.writeShort(HeaderBits.packFlags(ValueWriter.isNonZero(event.notice),
            ValueWriter.isPresent(event.stackTrace), ValueWriter.isPresent(event.contextualAdvice),
            ValueWriter.isPresent(event.owner)), output);

        // Write all fields
        if (HeaderBits.isBitClear(hasFieldBitMask, 0)) ValueWriter.writeLong(event.notice, output);
        // stackTrace is a boxed Long. A present value is unboxed into writeLong, the same form the
        // reader uses with readLong.
        if (HeaderBits.isBitClear(hasFieldBitMask, 1)) ValueWriter.writeLong(event.stackTrace, output);
        if (HeaderBits.isBitClear(hasFieldBitMask, 2)) ValueWriter.writeString(event.contextualAdvice, output, stringsPool);
        // The owner comes last, so its nested mask and fields close the record. The reader calls
        // the matching readFields at the same point.
        if (HeaderBits.isBitClear(hasFieldBitMask, 3)) DeprecatedUsageOwnerRefSerializer.writeFields(event.owner, output, stringsPool);
    }

    public static DeprecatedUsage_1_0 readFields(ScanInput input, List<String> stringsPool) {
        short hasFieldBitmask = ValueReader.readShort(input);

        // Read the field in order they were written
        long notice = (HeaderBits.isBitClear(hasFieldBitmask, 0) ? ValueReader.readLong(input) : 0);
        Long stackTrace = (HeaderBits.isBitClear(hasFieldBitmask, 1) ? ValueReader.readLong(input) : null);
        String contextualAdvice = (HeaderBits.isBitClear(hasFieldBitmask, 2) ? ValueReader.readString(input, stringsPool) : null);
        DeprecatedUsageOwnerRef_1_0 owner = (HeaderBits.isBitClear(hasFieldBitmask, 3) ?
            DeprecatedUsageOwnerRefSerializer.readFields(input, stringsPool) : null);
        return new DeprecatedUsage_1_0(notice, stackTrace, contextualAdvice, owner);
    }

    @Override
    public void serialize(Object value, ScanOutput output) {
        writeDeprecatedUsage((DeprecatedUsage_1_0)value, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readDeprecatedUsage(input);
    }

}
