/*
 * Writes a test selection finished event in its 1_0 layout on the ScanOutput path: a flag byte,
 * goalExecutionId, the failure type enum and failureId, each guarded by a HeaderBits clear check.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestSelectionFinishedSerializer extends AbstractEventSerializer<MvnTestSelectionFinished_1_0> {

    @Override
    public void write(MvnTestSelectionFinished_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestSelectionFinished_1_0 event, ScanOutput out, Map<String, Integer> inputStringDictionary) {
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
                    ValueWriter.isNonZero(event.goalExecutionId),
                    ValueWriter.isPresent(event.failureType),
                    ValueWriter.isPresent(event.failureId)
                ),
                out
        );
        if(HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.goalExecutionId, out);
        }
        if(HeaderBits.isBitClear(flags, 1)) {
            // failureType and failureId are tested with isPresent rather than for zero, unlike
            // goalExecutionId.
            ValueWriter.writeEnum(event.failureType, out);
        }
        if(HeaderBits.isBitClear(flags, 2)) {
            // failureId goes out through writeVarLongPositive here, while the 1_1 serializer uses
            // writeLongCompact.
            ValueWriter.writeVarLongPositive(event.failureId, out);
        }
    }
}
