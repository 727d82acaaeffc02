package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFingerprintingFinished_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializationHelper.*;

/**
 * Writes the fingerprint hash for a goal execution, keyed by the goal execution's id.
 */
public class GoalInputsFingerprintingFinishedSerializer extends AbstractEventSerializer<MvnGoalInputsFingerprintingFinished_1_0> {

    @Override
    public void write(MvnGoalInputsFingerprintingFinished_1_0 value, ValueWriter out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    public static void writeFields(MvnGoalInputsFingerprintingFinished_1_0 event, ValueWriter out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final short fieldsBitFlags = BitFlags.pack(
                /* 0 */ isNonZeroLong(event.goalExecutionId),
                /* 1 */ isNotNull(event.hash)
        );

        // Write the bit flags header
        final byte header = writeByteHeader(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set

        if (BitFlags.isSet(header, 0)) {
            // A zero goalExecutionId is left out, so a reader has to take an absent id as zero.
            writeLongValue(event.goalExecutionId,  out);
        }

        if (BitFlags.isSet(header, 1)) {
            writeHash(event.hash, out);
        }
    }
}
