/*
 * Serializes a goal inputs fingerprinting finished event as a header byte over goalExecutionId and
 * hash, then writes the id as a long and the hash as bytes, each guarded by its bit.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFingerprintingFinished_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class GoalInputsFingerprintingFinishedSerializer extends AbstractEventSerializer<MvnGoalInputsFingerprintingFinished_1_0> {

    @Override
    public void write(MvnGoalInputsFingerprintingFinished_1_0 value, ScanOutput out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    /**
     * goalExecutionId is tested with isNonZero and hash with isPresent. The string lookup goes
     * unused because neither field is a string.
     */
    public static void writeFields(MvnGoalInputsFingerprintingFinished_1_0 event, ScanOutput out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final byte fieldsBitFlags = HeaderBits.packFlags(
                /* 0 */ isNonZero(event.goalExecutionId),
                /* 1 */ isPresent(event.hash)
        );

        // Write the bit flags header
        final byte header = writeByte(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set

        if (HeaderBits.isBitClear(header, 0)) {
            writeLong(event.goalExecutionId,  out);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            // The hash goes to writeBytes, and no separate size is written here.
            writeBytes(event.hash, out);
        }
    }
}
