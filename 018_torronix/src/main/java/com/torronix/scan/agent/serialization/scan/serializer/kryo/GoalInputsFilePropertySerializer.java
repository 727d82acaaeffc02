package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFileProperty_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

/**
 * Writes a file property with its normalization, hash and root ids.
 */
public class GoalInputsFilePropertySerializer extends AbstractEventSerializer<MvnGoalInputsFileProperty_1_0> {

    @Override
    public void write(MvnGoalInputsFileProperty_1_0 value, ScanOutput out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    public static void writeFields(MvnGoalInputsFileProperty_1_0 event, ScanOutput out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final byte fieldsBitFlags = HeaderBits.packFlags(
                /* 0 */ isNonZero(event.id),
                /* 1 */ isNonEmpty(event.normalization),
                /* 2 */ isNotNullChecked(event.hash),
                /* 3 */ isNonEmpty(event.roots)
        );

        // Write the bit flags header
        final byte header = writeByte(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set

        if (HeaderBits.isBitClear(header, 0)) {
            writeLong(event.id,  out);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            writeString(event.normalization, out, stringsLookup);
        }

        // The required hash is checked for presence here, where the other serializers use isNotNull for hashes.
        if (HeaderBits.isBitClear(header, 2)) {
            writeBytes(event.hash, out);
        }

        if (HeaderBits.isBitClear(header, 3)) { // non-empty list
            writeRoots(event.roots, out);
        }
    }

    /**
     * Roots are written as long ids in list order, not sorted.
     */
    private static void writeRoots(List<? extends Long> list, ScanOutput out) {
        writeVarIntPositive(list.size(), out);
        for (Long i : list) {
            writeLong(i, out);
        }
    }
}
