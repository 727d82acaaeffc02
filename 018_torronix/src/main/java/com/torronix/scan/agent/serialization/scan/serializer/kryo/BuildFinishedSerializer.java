/*
 * Serializes a MvnBuildFinished_1_0 event as a byte header from HeaderBits.packFlags over two
 * checks. The failureIds list follows only when HeaderBits.isBitClear passes for position 1. The
 * list is written as a count and then one varint per id.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.MvnBuildFinished_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildFinishedSerializer extends AbstractEventSerializer<MvnBuildFinished_1_0> {

    @Override
    public void write(MvnBuildFinished_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnBuildFinished_1_0 event, ScanOutput out, Map<String,Integer> visitedStrings) {
        // the failed flag is carried by the header bit alone
        short header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isTrue(event.failed), ValueWriter.isPresent(event.failureIds)), out);
        // Position 0 is never tested here, so nothing is written after the header for the failed
        // value.
        if (HeaderBits.isBitClear(header, 1)) {
            writeLongs(event.failureIds, out);
        }
    }

    /**
     * Writes the size with writeVarIntPositive, then each id in list order with
     * writeVarLongPositive. An empty list yields only the count.
     */
    private static void writeLongs(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeVarLongPositive(value, out);
        }
    }

}
