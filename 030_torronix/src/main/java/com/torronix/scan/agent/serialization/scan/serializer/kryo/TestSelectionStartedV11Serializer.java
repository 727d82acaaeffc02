package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class TestSelectionStartedV11Serializer extends AbstractEventSerializer<MvnTestSelectionStarted_1_1> {

    @Override
    public void write(MvnTestSelectionStarted_1_1 value, ScanOutput out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestSelectionStarted_1_1 event, ScanOutput out, Map<String, Integer> inputStringDictionary) {
        // Unlike the 1_0 layout, a flag byte leads and a zero goalExecutionId is left out.
        // selectionMode is written only when its ordinal is not zero.
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
                    ValueWriter.isNonZero(event.goalExecutionId),
                    ValueWriter.isNonZeroOrdinal(event.selectionMode)
                ),
                out
        );
        if(HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.goalExecutionId, out);
        }
        if(HeaderBits.isBitClear(flags, 1)) {
            ValueWriter.writeEnum(event.selectionMode, out);
        }
    }
}
