/*
 * Writes a Maven goal-inputs fingerprinting-finished event (version 1.1) to a ScanOutput. write
 * starts a fresh string map and hands it to serializeEvent. serializeEvent first writes a one-byte
 * header built from six field checks, then writes each field whose header bit is clear, in header
 * order. The file-input list goes through writeFileInputs as a count followed by its elements.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFingerprintingFinished_1_1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoalInputsFingerprintingFinished11Serializer extends AbstractEventSerializer<MvnGoalInputsFingerprintingFinished_1_1> {

    @Override
    public void write(MvnGoalInputsFingerprintingFinished_1_1 event, ScanOutput out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnGoalInputsFingerprintingFinished_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Bit i of the header belongs to the i-th argument given to packFlags, and the checks
        // below must keep that same index and order for each value to line up with its bit.
        short flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.goalExecutionId), ValueWriter.isPresent(event.hash), ValueWriter.isNonZero(event.implementation), ValueWriter.isNonZero(event.propertyNames), ValueWriter.isNonZero(event.valueInputs), ValueWriter.isPresent(event.fileInputs)), out);

        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.goalExecutionId, out);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            ValueWriter.writeBytes(event.hash, out);
        }
        if (HeaderBits.isBitClear(flags, 2)) {
            ValueWriter.writeLong(event.implementation, out);
        }
        if (HeaderBits.isBitClear(flags, 3)) {
            ValueWriter.writeLong(event.propertyNames, out);
        }
        if (HeaderBits.isBitClear(flags, 4)) {
            ValueWriter.writeLong(event.valueInputs, out);
        }
        if (HeaderBits.isBitClear(flags, 5)) {
            writeFileInputs(event.fileInputs, out);
        }
    }

    /**
     * Example: fileInputs [7, 9] becomes the count 2 followed by writeLong(7) and writeLong(9); an
     * empty list writes only the count 0.
     */
    private static void writeFileInputs(List<? extends Long> fileInputs, ScanOutput out) {
        ValueWriter.writeVarIntPositive(fileInputs.size(), out);
        for (long item : fileInputs) {
            ValueWriter.writeLong(item, out);
        }
    }
}
