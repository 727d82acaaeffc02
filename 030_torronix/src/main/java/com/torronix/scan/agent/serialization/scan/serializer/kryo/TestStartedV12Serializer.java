/*
 * Writes a test started event in its 1_2 layout: the 1_1 fields followed by parent and testType,
 * all driven by a flag byte of seven conditions checked with HeaderBits. The order of writes below
 * is the order a reader must consume, and each absent field takes no bytes.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_2;

import java.util.HashMap;
import java.util.Map;

public class TestStartedV12Serializer extends AbstractEventSerializer<MvnTestStarted_1_2> {

    @Override
    public void write(MvnTestStarted_1_2 value, ScanOutput out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestStarted_1_2 event, ScanOutput out, Map<String, Integer> inputStringDictionary) {
        // Bits 0 to 4 keep their meaning from the 1_1 serializer. Bit 5 is parent, tested for
        // presence, and bit 6 is testType, tested by a nonzero ordinal.
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
                    ValueWriter.isNonZero(event.goalId),
                    ValueWriter.isNonZero(event.id),
                    ValueWriter.isNonEmpty(event.name),
                    ValueWriter.isNonEmpty(event.className),
                    ValueWriter.isPresent(event.testSelectionReasonOrdinal),
                    ValueWriter.isPresent(event.parent),
                    ValueWriter.isNonZeroOrdinal(event.testType)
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
            ValueWriter.writeVarIntPositive(event.testSelectionReasonOrdinal, out);
        }
        if(HeaderBits.isBitClear(flags, 5)) {
            // parent is written with writeVarLongPositive, while goalId and id above use plain
            // writeLong.
            ValueWriter.writeVarLongPositive(event.parent, out);
        }
        if(HeaderBits.isBitClear(flags, 6)) {
            // testType is written last, so its enum follows the parent id when both are present.
            ValueWriter.writeEnum(event.testType, out);
        }
    }
}
