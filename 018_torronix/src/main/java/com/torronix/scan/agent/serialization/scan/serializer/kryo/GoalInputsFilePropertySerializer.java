package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFileProperty_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializationHelper.*;

/**
 * Writes a file property with its normalization, hash and root ids.
 */
public class GoalInputsFilePropertySerializer extends AbstractEventSerializer<MvnGoalInputsFileProperty_1_0> {

    @Override
    public void write(MvnGoalInputsFileProperty_1_0 value, ValueWriter out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    public static void writeFields(MvnGoalInputsFileProperty_1_0 event, ValueWriter out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final short fieldsBitFlags = BitFlags.pack(
                /* 0 */ isNonZeroLong(event.id),
                /* 1 */ isNonEmptyText(event.normalization),
                /* 2 */ hasHash(event.hash),
                /* 3 */ isNonEmptyCollection(event.roots)
        );

        // Write the bit flags header
        final byte header = writeByteHeader(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set

        if (BitFlags.isSet(header, 0)) {
            writeLongValue(event.id,  out);
        }

        if (BitFlags.isSet(header, 1)) {
            writeString(event.normalization, out, stringsLookup);
        }

        // hasHash decides presence here, where the other serializers use isNotNull for hashes.
        if (BitFlags.isSet(header, 2)) {
            writeHash(event.hash, out);
        }

        if (BitFlags.isSet(header, 3)) { // non-empty list
            writeRoots(event.roots, out);
        }
    }

    /**
     * Roots are written as long ids in list order, not sorted.
     */
    private static void writeRoots(List<? extends Long> list, ValueWriter out) {
        writeIntValue(list.size(), out);
        for (Long i : list) {
            writeLongValue(i, out);
        }
    }
}
