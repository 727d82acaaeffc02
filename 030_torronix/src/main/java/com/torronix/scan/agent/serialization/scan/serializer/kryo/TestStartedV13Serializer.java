/*
 * Writes a test started event in its 1_3 layout: the 1_2 fields plus displayName, with eight
 * conditions packed into the single flag byte. Fields are written in bit order, each only when
 * HeaderBits reports its bit clear, and all strings share the map passed to writeFields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_3;

import java.util.HashMap;
import java.util.Map;

public class TestStartedV13Serializer extends AbstractEventSerializer<MvnTestStarted_1_3> {

    @Override
    public void write(MvnTestStarted_1_3 value, ScanOutput out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestStarted_1_3 event, ScanOutput out, Map<String, Integer> inputStringDictionary) {
        // Eight conditions fill bits 0 to 7 of the byte, so any further field would need a second
        // flag byte.
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
                    ValueWriter.isNonZero(event.goalId),
                    ValueWriter.isNonZero(event.id),
                    ValueWriter.isNonEmpty(event.name),
                    ValueWriter.isNonEmpty(event.className),
                    ValueWriter.isPresent(event.testSelectionReasonOrdinal),
                    ValueWriter.isPresent(event.parent),
                    ValueWriter.isNonZeroOrdinal(event.testType),
                    ValueWriter.isPresent(event.displayName)
                ),
                out
        );
        if(HeaderBits.isBitClear(flags, 0)) {
            // Unlike the 1_1 and 1_2 serializers, goalId and id go through writeVarLongPositive
            // instead of writeLong, so this layout differs from 1_2 from its first field on.
            ValueWriter.writeVarLongPositive(event.goalId, out);
        }
        if(HeaderBits.isBitClear(flags, 1)) {
            ValueWriter.writeVarLongPositive(event.id, out);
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
            ValueWriter.writeVarLongPositive(event.parent, out);
        }
        if(HeaderBits.isBitClear(flags, 6)) {
            ValueWriter.writeEnum(event.testType, out);
        }
        if(HeaderBits.isBitClear(flags, 7)) {
            // displayName is tested for presence rather than emptiness, unlike name and className,
            // and it shares their map.
            ValueWriter.writeString(event.displayName, out, inputStringDictionary);
        }
    }
}
