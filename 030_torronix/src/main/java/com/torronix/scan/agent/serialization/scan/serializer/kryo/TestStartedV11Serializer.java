/*
 * Writes a test started event in its 1_1 layout on the ScanOutput path: the 1_0 fields plus
 * testSelectionReasonOrdinal, each written only when HeaderBits reports its bit clear.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class TestStartedV11Serializer extends AbstractEventSerializer<MvnTestStarted_1_1> {

    @Override
    public void write(MvnTestStarted_1_1 value, ScanOutput out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestStarted_1_1 event, ScanOutput out, Map<String, Integer> inputStringDictionary) {
        // The bit order matches the write order below, and each added field takes the next bit, so
        // the 1_2 and 1_3 serializers extend this byte without moving bits 0 to 4.
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
                    ValueWriter.isNonZero(event.goalId),
                    ValueWriter.isNonZero(event.id),
                    ValueWriter.isNonEmpty(event.name),
                    ValueWriter.isNonEmpty(event.className),
                    ValueWriter.isPresent(event.testSelectionReasonOrdinal)
                ),
                out
        );
        if(HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.goalId, out);
        }
        if(HeaderBits.isBitClear(flags, 1)) {
            ValueWriter.writeLong(event.id, out);
        }
        if(HeaderBits.isBitClear(flags, 2)) {
            ValueWriter.writeString(event.name, out, inputStringDictionary);
        }
        if(HeaderBits.isBitClear(flags, 3)) {
            ValueWriter.writeString(event.className, out, inputStringDictionary);
        }
        if(HeaderBits.isBitClear(flags, 4)) {
            // The selection reason is written as a plain number through writeVarIntPositive rather
            // than through writeEnum, and it is tested for presence rather than for zero.
            ValueWriter.writeVarIntPositive(event.testSelectionReasonOrdinal, out);
        }
    }
}
