/*
 * Writes a test finished event through the ScanOutput path: a flag byte from HeaderBits, then id,
 * outcome and failureId, each guarded by its own bit.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnTestFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestFinishedSerializer extends AbstractEventSerializer<MvnTestFinished_1_0> {

    @Override
    public void write(MvnTestFinished_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestFinished_1_0 event, ScanOutput out, Map<String, Integer> inputStringDictionary) {
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
                    ValueWriter.isNonZero(event.id),
                    ValueWriter.isNonZeroOrdinal(event.outcome),
                    ValueWriter.isPresent(event.failureId)
                ),
                out
        );
        // Here a field follows when HeaderBits reports its bit clear, as in the other ScanOutput
        // serializers. The ValueWriter serializers write a field when BitFlags reports its bit
        // set. A reader must use the matching test.
        if(HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if(HeaderBits.isBitClear(flags, 1)) {
            // outcome is tested by a nonzero ordinal and goes out through writeEnum. failureId is
            // tested for presence rather than for zero.
            ValueWriter.writeEnum(event.outcome, out);
        }
        if(HeaderBits.isBitClear(flags, 2)) {
            ValueWriter.writeLong(event.failureId, out);
        }
    }
}
