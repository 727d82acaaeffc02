/*
 * Encodes free, total and max memory of a BasicMemoryStats_1_0 as a three-flag header byte
 * followed by each field whose bit is clear, as positive var-longs. readEventWithStrings reads
 * them back in the same order and defaults skipped fields to 0L. serialize and deserialize forward
 * through writeEvent and readEvent, which supply fresh string tables.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BasicMemoryStats_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicMemoryStats1_0Serializer extends BaseKryoSerializer {

    public BasicMemoryStats_1_0 readEvent(ScanInput kin) {
        return readEventWithStrings(kin, new ArrayList<>());
    }

    public void writeEvent(BasicMemoryStats_1_0 value, ScanOutput kout) {
        writeEventWithStrings(value, kout, new HashMap<>());
    }

    public static void writeEventWithStrings(BasicMemoryStats_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The flags follow the field order free, total, max, which is also the bit order 0, 1, 2
        // tested below and in the reader.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.free),
            ValueWriter.isNonZero(event.total),
            ValueWriter.isNonZero(event.max)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeVarLongPositive(event.free, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeVarLongPositive(event.total, out);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeVarLongPositive(event.max, out);
        }
    }

    public static BasicMemoryStats_1_0 readEventWithStrings(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        // Each value written with writeVarLongPositive is read back with readVarLongPositive,
        // field for field; reading any other width here would shift every later field in the
        // stream.
        long free = HeaderBits.isBitClear(header, 0) ? ValueReader.readVarLongPositive(in) : 0L;
        long total = HeaderBits.isBitClear(header, 1) ? ValueReader.readVarLongPositive(in) : 0L;
        long max = HeaderBits.isBitClear(header, 2) ? ValueReader.readVarLongPositive(in) : 0L;
        return new BasicMemoryStats_1_0(free, total, max);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((BasicMemoryStats_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
